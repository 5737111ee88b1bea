package app.reminder.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.sytenia.app.water.reminder.activity.GuideActivity;

import app.reminder.util.DensityUtils;

public class GuideTextSlideListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView titleText;
    public final TextView bodyText;
    public final TextView leftText;
    public final TextView rightText;
    public final TextView leftIcon;
    public final TextView rightIcon;

    public GuideTextSlideListener(GuideActivity guideActivity, TextView titleText, TextView bodyText,
                                  TextView leftText, TextView rightText, TextView leftIcon, TextView rightIcon) {
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    /**
     * Expects values from 0 to 1. At 0 the side texts sit one screen width to the left,
     * transparent; at 1 they rest in place and the icons sit one width to the right, invisible.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Same alpha applied to all four text views so the panel content fades in as a single unit.
        titleText.setAlpha((float) valueAnimator.getAnimatedValue());
        bodyText.setAlpha((float) valueAnimator.getAnimatedValue());
        leftText.setAlpha((float) valueAnimator.getAnimatedValue());
        rightText.setAlpha((float) valueAnimator.getAnimatedValue());
        // Slide the left/right texts in from one screen width to the left.
        leftText.setTranslationX(((float) valueAnimator.getAnimatedValue() - 1f) * DensityUtils.getScreenWidth());
        rightText.setTranslationX(((float) valueAnimator.getAnimatedValue() - 1f) * DensityUtils.getScreenWidth());
        // Meanwhile fade out the other two views as they slide away to the right.
        leftIcon.setAlpha(1 - (float) valueAnimator.getAnimatedValue());
        rightIcon.setAlpha(1 - (float) valueAnimator.getAnimatedValue());
        // Example on a 1080 px screen at 0.25: the texts are at -810 with alpha 0.25 and the icons
        // at +270 with alpha 0.75. Title and body only fade.
        leftIcon.setTranslationX((float) valueAnimator.getAnimatedValue() * DensityUtils.getScreenWidth());
        rightIcon.setTranslationX((float) valueAnimator.getAnimatedValue() * DensityUtils.getScreenWidth());
    }
}
