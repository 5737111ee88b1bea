package reminder.listeners.animation;

import com.sytenia.app.water.reminder.activity.GuideActivity;

/**
 * Posted by GuideActivity.armNext: when no tap has taken the armed step yet, plays the next step
 * of the guide by itself. After the last step (3) there is none to play.
 */
public class ArmNextRunnable implements Runnable {

    public final GuideActivity activity;

    public ArmNextRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (GuideActivity.isReady(activity) && GuideActivity.getStep(activity) < 4) {
            GuideActivity.setReady(activity, false);
            activity.showStep();
        }
    }
}
