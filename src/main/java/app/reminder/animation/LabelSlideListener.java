package app.reminder.animation;

import android.animation.Animator;
import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * End listener for the wake-up step's slide. Counts the animation as finished, then either hides
 * the wake-up panel and its title (when the bed-time step was opened) or puts the wake-up image
 * back in place.
 */
public class LabelSlideListener extends SetupActivity.AnimationCounter {

    public final SetupActivity activity;
    // True when the wake-up step is shown again from the bed-time step.
    public final boolean isExpanding;

    public LabelSlideListener(SetupActivity setupActivity, boolean expanding) {
        setupActivity.super();
        activity = setupActivity;
        isExpanding = expanding;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.setAnimatingCount(activity.getAnimatingCount() - 1);
        if (!isExpanding && activity.wakeUpPanel != null && activity.getCurrentStep() != 3) {
            activity.wakeUpPanel.setVisibility(View.GONE);
            activity.titleText.setAlpha(0f);
        } else {
            activity.wakeUpImage.setTranslationX(activity.lastWakeUpSlide);
            activity.wakeUpImage.setAlpha(1f);
        }
    }
}
