package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Slides and fades in the weight step's pickers, image and subtitle,
 * each with its own timing and direction.
 */
public class SetupFadeInListener implements ValueAnimator.AnimatorUpdateListener {
    public final SetupActivity activity;

    public SetupFadeInListener(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    /**
     * Past 480 nothing is set, so the final state is whatever the last frame at or below 480
     * wrote. Values must be Float for the casts.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        // Slide both pickers down from -120 and fade them in up to 480.
        if ((float) valueAnimator.getAnimatedValue() <= 480) {
            float t = (float) valueAnimator.getAnimatedValue() / 480f;
            // Both pickers share one offset. Example: value 240 gives t 0.5, offset -60 and alpha
            // 0.5.
            float offset = -120f * (1f - t);
            SetupActivity.getWeightPicker(activity).setTranslationY(offset);
            SetupActivity.getWeightPicker(activity).setAlpha(t);
            SetupActivity.getUnitPicker(activity).setTranslationY(offset);
            SetupActivity.getUnitPicker(activity).setAlpha(t);
        }

        // Slide the weight image in from the left (-100) up to 280.
        if ((float) valueAnimator.getAnimatedValue() <= 280) {
            // The image window is shorter, so the image settles well before the pickers and
            // subtitle.
            float t = (float) valueAnimator.getAnimatedValue() / 280f;
            SetupActivity.getWeightImage(activity).setTranslationX(-100f * (1f - t));
            SetupActivity.getWeightImage(activity).setAlpha(t);
        }

        // Slide the subtitle in from the left (-320) up to 480.
        if ((float) valueAnimator.getAnimatedValue() <= 480) {
            float t = (float) valueAnimator.getAnimatedValue() / 480f;
            SetupActivity.getSubtitleText(activity).setTranslationX(-320f * (1f - t));
            SetupActivity.getSubtitleText(activity).setAlpha(t);
        }
    }
}
