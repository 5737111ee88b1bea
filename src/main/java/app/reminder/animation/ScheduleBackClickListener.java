/*
 * A click on the attached view calls the schedule activity's onBackPressed, so it acts the same as
 * the system Back key.
 */
package app.reminder.animation;

import android.view.View;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

public class ScheduleBackClickListener implements View.OnClickListener {
    public final ScheduleActivity activity;

    public ScheduleBackClickListener(ScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
