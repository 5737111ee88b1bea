/*
 * When run, sets the setup activity's exit-pending flag to false through setExitPending. When and
 * how it is posted is left to the caller.
 */
package app.reminder.animation;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Runnable that clears the setup screen's exit-pending flag.
 */
public class SetupDelayedRunnable implements Runnable {
    public final SetupActivity activity;

    public SetupDelayedRunnable(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public final void run() {
        SetupActivity.setExitPending(activity, false);
    }
}
