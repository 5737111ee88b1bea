package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Slides the bed-time step's image, pickers and subtitle in from the right between out (0) and
 * their place (480).
 */
public class PanelSlideUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final SetupActivity activity;

    public PanelSlideUpdate(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float t = (float) valueAnimator.getAnimatedValue() / 480f;
        // Image slides in from the right (+128).
        activity.bedTimeImage.setTranslationX((1f - t) * 128f);
        activity.bedTimeImage.setAlpha(t);

        // Pickers rise from +120.
        float pickerOffset = (1f - t) * 120f;
        activity.bedHourPicker.setTranslationY(pickerOffset);
        activity.bedHourPicker.setAlpha(t);
        activity.bedMinutePicker.setTranslationY(pickerOffset);
        activity.bedMinutePicker.setAlpha(t);
        activity.bedSeparatorPicker.setTranslationY(pickerOffset);
        activity.bedSeparatorPicker.setAlpha(t);

        // Subtitle slides in from the right (+320).
        activity.subtitleText.setTranslationX((1f - t) * 320f);
        activity.subtitleText.setAlpha(t);
    }
}
