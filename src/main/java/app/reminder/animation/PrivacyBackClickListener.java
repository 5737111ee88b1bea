/*
 * A click on the attached view calls the privacy activity's onBackPressed, so it acts the same as
 * the system Back key.
 */
package app.reminder.animation;

import android.view.View;

import com.sytenia.app.water.reminder.activity.PrivacyActivity;

public class PrivacyBackClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyBackClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
