/*
 * Sends taps on the view it is attached to into the health screen's onBackPressed, the same path
 * as the system back key.
 */
package app.reminder.animation;

import android.view.View;

import com.sytenia.app.water.reminder.activity.HealthActivity;

public class HealthBackClickListener implements View.OnClickListener {

    public final HealthActivity activity;

    public HealthBackClickListener(HealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
