/*
 * A click on the attached view calls the sound activity's onBackPressed, so it acts the same as
 * the system Back key.
 */
package app.reminder.animation;

import android.view.View;

import com.sytenia.app.water.reminder.activity.SoundActivity;

public class SoundBackClickListener implements View.OnClickListener {
    public final SoundActivity activity;

    public SoundBackClickListener(SoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
