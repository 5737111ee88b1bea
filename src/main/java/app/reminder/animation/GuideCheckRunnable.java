/*
 * Re-shows the guide step only while the activity reached through the step-end listener is
 * resumed, setting its ready flag to false before calling showStep.
 */
package app.reminder.animation;

import com.sytenia.app.water.reminder.activity.GuideActivity;

public class GuideCheckRunnable implements Runnable {

    public final GuideActivity.StepEndListener stepEndListener;

    public GuideCheckRunnable(GuideActivity.StepEndListener stepEndListener) {
        this.stepEndListener = stepEndListener;
    }

    @Override
    public final void run() {
        if (GuideActivity.isResumed(stepEndListener.activity)) {
            GuideActivity.setReady(stepEndListener.activity, false);
            stepEndListener.activity.showStep();
        }
    }
}
