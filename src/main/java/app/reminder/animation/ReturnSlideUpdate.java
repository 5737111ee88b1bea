/*
 * Moves the bed-time image, its three pickers and the subtitle from one animated value, scaled by
 * 480 into a fraction t. At t = 0 each view is transparent and offset, and at t = 1 it is opaque
 * and in place.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Slides the bed-time step's image, pickers and subtitle out to the left as setup ends, from
 * their place (480) to gone (0).
 */
public class ReturnSlideUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final SetupActivity activity;

    public ReturnSlideUpdate(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values or this cast throws. At 240, t is 0.5, so the
        // image sits at -50, the pickers at -60 and the subtitle at -160, all half visible.
        float t = (float) valueAnimator.getAnimatedValue() / 480f;
        activity.bedTimeImage.setTranslationX(-100f * (1f - t));
        activity.bedTimeImage.setAlpha(t);

        float pickerOffset = -120f * (1f - t);
        activity.bedHourPicker.setTranslationY(pickerOffset);
        activity.bedHourPicker.setAlpha(t);
        activity.bedMinutePicker.setTranslationY(pickerOffset);
        activity.bedMinutePicker.setAlpha(t);
        activity.bedSeparatorPicker.setTranslationY(pickerOffset);
        activity.bedSeparatorPicker.setAlpha(t);

        activity.subtitleText.setTranslationX(-320f * (1f - t));
        activity.subtitleText.setAlpha(t);
    }
}
