/*
 * Any click on the view it is attached to calls openMainScreen on the setup activity. Which view
 * was clicked is never checked.
 */
package app.reminder.animation;

import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Click listener that opens the main screen.
 */
public class SetupSkipClickListener implements View.OnClickListener {
    public final SetupActivity activity;

    public SetupSkipClickListener(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public final void onClick(View view) {
        SetupActivity.openMainScreen(activity);
    }
}
