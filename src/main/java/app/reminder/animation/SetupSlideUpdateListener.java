/*
 * Animates the weight step in from a value expected to run from 0 to 600. The weight image slides
 * in from 536 px to the right and fades in across the whole range, the subtitle across 120 to 600,
 * and both pickers across 200 to 560.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.SetupActivity;

public class SetupSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SetupActivity activity;

    public SetupSlideUpdateListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        activity.getWeightImage().setTranslationX(536.0f * (1.0f - ((Float) animation.getAnimatedValue() / 600.0f)));
        activity.getWeightImage().setAlpha((Float) animation.getAnimatedValue() / 600.0f);
        // Until 200 both pickers stay invisible, before their own slide starts.
        if ((Float) animation.getAnimatedValue() <= 200.0f) {
            activity.weightPicker.setAlpha(0.0f);
            activity.unitPicker.setAlpha(0.0f);
        }
        if ((Float) animation.getAnimatedValue() > 120.0f && (Float) animation.getAnimatedValue() <= 600.0f) {
            // At 360 the fraction is (360 - 120) / 480 = 0.5, so the subtitle sits 160 px right
            // and is half visible.
            float subtitleFraction = ((Float) animation.getAnimatedValue() - 120.0f) / 480.0f;
            activity.subtitleText.setTranslationX((1.0f - subtitleFraction) * 320.0f);
            activity.subtitleText.setAlpha(subtitleFraction);
        }
        if ((Float) animation.getAnimatedValue() > 200.0f && (Float) animation.getAnimatedValue() <= 560.0f) {
            // At 380 the fraction is 0.5, putting the pickers 150 px right at half opacity.
            float fraction = ((Float) animation.getAnimatedValue() - 200.0f) / 360.0f;
            activity.weightPicker.setTranslationX((1.0f - fraction) * 300.0f);
            activity.weightPicker.setAlpha(fraction);
            activity.unitPicker.setTranslationX((1.0f - fraction) * 300.0f);
            activity.unitPicker.setAlpha(fraction);
        }
    }

}
