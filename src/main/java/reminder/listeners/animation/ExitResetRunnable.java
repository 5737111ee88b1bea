package reminder.listeners.animation;

import com.sytenia.app.water.reminder.activity.GuideActivity;

/**
 * Clears the guide's exit-pending flag once the window for a second back press has passed.
 */
public class ExitResetRunnable implements Runnable {

    public final GuideActivity activity;

    public ExitResetRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GuideActivity.setExitPending(activity, false);
    }
}
