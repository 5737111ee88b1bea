/*
 * Brings in the wake-up step by mapping each animator value to a fraction of 480. The image slides
 * from 128 px right, the three pickers from 120 px below, and the title from 320 px right. Each of
 * them fades in with the same fraction. The activity is read through static getters on every
 * frame.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Slides and fades in the wake-up step's image, pickers and title
 * over the same 480 window.
 */
public class SetupSlideInListener implements ValueAnimator.AnimatorUpdateListener {

    public final SetupActivity activity;

    public SetupSlideInListener(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Wake-up image slides in from the right (+128).
        float t = (float) valueAnimator.getAnimatedValue() / 480f;
        // Nothing clamps t, so values past 480 carry the views beyond their resting place. Example
        // at 240: t is 0.5, the image sits 64 px right, the pickers 60 px low and the title 160 px
        // right, all at alpha 0.5.
        SetupActivity.getWakeUpImage(activity).setTranslationX((1f - t) * 128f);
        SetupActivity.getWakeUpImage(activity).setAlpha(t);

        // Pickers rise from +120.
        float pickerT = (float) valueAnimator.getAnimatedValue() / 480f;
        float pickerOffset = (1f - pickerT) * 120f;
        SetupActivity.getWakeHourPicker(activity).setTranslationY(pickerOffset);
        SetupActivity.getWakeHourPicker(activity).setAlpha(pickerT);
        SetupActivity.getWakeMinutePicker(activity).setTranslationY(pickerOffset);
        SetupActivity.getWakeMinutePicker(activity).setAlpha(pickerT);
        SetupActivity.getWakeSeparatorPicker(activity).setTranslationY(pickerOffset);
        SetupActivity.getWakeSeparatorPicker(activity).setAlpha(pickerT);

        // Title slides in from the right (+320).
        float titleT = (float) valueAnimator.getAnimatedValue() / 480f;
        SetupActivity.getTitleText(activity).setTranslationX((1f - titleT) * 320f);
        SetupActivity.getTitleText(activity).setAlpha(titleT);
    }
}
