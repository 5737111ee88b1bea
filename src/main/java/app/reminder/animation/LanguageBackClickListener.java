/*
 * Sends taps on the view it is attached to into the language screen's onBackPressed, the same path
 * as the system back key.
 */
package app.reminder.animation;

import android.view.View;

import com.sytenia.app.water.reminder.activity.LanguageActivity;

public class LanguageBackClickListener implements View.OnClickListener {

    public final LanguageActivity activity;

    public LanguageBackClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
