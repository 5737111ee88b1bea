package app.reminder.animation;

import android.animation.Animator;
import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * End listener for a setup step animation.
 * Counts the animation as finished, then either hides the weight panel
 * or puts the weight image back in place.
 */
public class SetupEnterEndListener extends SetupActivity.AnimationCounter {

    public final SetupActivity activity;
    // When true, the weight image is always restored at the end.
    public final boolean showOnEnd;

    public SetupEnterEndListener(SetupActivity setupActivity, boolean shouldShow) {
        // AnimationCounter is an inner class of SetupActivity, so this qualified super call must
        // supply the enclosing instance.
        setupActivity.super();
        activity = setupActivity;
        showOnEnd = shouldShow;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        // Mark one animation as complete.
        SetupActivity.setAnimatingCount(activity, SetupActivity.getAnimatingCount(activity) - 1);

        // The panel is hidden only when showOnEnd is false, weightPanel exists and the step is
        // not 2. Every other case restores the image.
        if (!showOnEnd && SetupActivity.getWeightPanel(activity) != null
                && SetupActivity.getCurrentStep(activity) != 2) {
            // Hide the panel and fade out its subtitle.
            SetupActivity.getSubtitleText(activity).setAlpha(0f);
            SetupActivity.getWeightPanel(activity).setVisibility(View.GONE);
        } else {
            // Put the weight image back at its resting offset, fully opaque.
            SetupActivity.getWeightImage(activity).setTranslationX(SetupActivity.getLastWeightSlide(activity));
            SetupActivity.getWeightImage(activity).setAlpha(1f);
        }
    }
}
