package app.reminder.animation;

import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Click listener that forwards clicks to the setup screen's action handler.
 */
public class SetupClickListener implements View.OnClickListener {
    public final SetupActivity activity;

    public SetupClickListener(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public void onClick(View view) {
        // Every click goes to goToPreviousStep, and which view was clicked is ignored.
        SetupActivity.goToPreviousStep(activity);
    }
}
