package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Slides the wake-up step's image, pickers and title between their place (480) and out to the
 * left (0), the counterpart of PanelSlideUpdate on the bed-time step.
 */
public class LabelSlideUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final SetupActivity activity;

    public LabelSlideUpdate(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float t = (float) valueAnimator.getAnimatedValue() / 480f;
        // Image slides out to the left (-100).
        SetupActivity.getWakeUpImage(activity).setTranslationX(-100f * (1f - t));
        SetupActivity.getWakeUpImage(activity).setAlpha(t);

        // Pickers rise out (-120).
        float pickerOffset = -120f * (1f - t);
        SetupActivity.getWakeHourPicker(activity).setTranslationY(pickerOffset);
        SetupActivity.getWakeHourPicker(activity).setAlpha(t);
        SetupActivity.getWakeMinutePicker(activity).setTranslationY(pickerOffset);
        SetupActivity.getWakeMinutePicker(activity).setAlpha(t);
        SetupActivity.getWakeSeparatorPicker(activity).setTranslationY(pickerOffset);
        SetupActivity.getWakeSeparatorPicker(activity).setAlpha(t);

        // Title slides out to the left (-320).
        SetupActivity.getTitleText(activity).setTranslationX(-320f * (1f - t));
        SetupActivity.getTitleText(activity).setAlpha(t);
    }
}
