package app.reminder.animation;

import com.sytenia.app.water.reminder.activity.GuideActivity;

/**
 * Shows the guide step only while GuideActivity is still resumed.
 */
public class GuideCheckRunnable implements Runnable {

    public final GuideActivity.StepEndListener holder;

    public GuideCheckRunnable(GuideActivity.StepEndListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // A late post does nothing once the activity has left the resumed state.
        if (GuideActivity.isResumed(holder.activity)) {
            GuideActivity.setReady(holder.activity, false);
            holder.activity.showStep();
        }
    }
}
