package app.reminder.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.sytenia.app.water.reminder.activity.GuideActivity;

import app.reminder.util.DensityUtils;

public class GuideTextSlideListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView titleText;
    public final TextView bodyText;
    public final TextView planTitle;
    public final TextView planText;
    public final TextView remindTitle;
    public final TextView remindText;

    public GuideTextSlideListener(GuideActivity guideActivity, TextView titleText, TextView bodyText,
                                  TextView planTitle, TextView planText, TextView remindTitle, TextView remindText) {
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.planTitle = planTitle;
        this.planText = planText;
        this.remindTitle = remindTitle;
        this.remindText = remindText;
    }

    /**
     * Expects values from 0 to 1. At 0 the plan texts sit one screen width to the left,
     * transparent; at 1 they rest in place and the remind texts sit one width to the right,
     * invisible.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Same alpha applied to all four text views so the panel content fades in as a single unit.
        titleText.setAlpha((float) valueAnimator.getAnimatedValue());
        bodyText.setAlpha((float) valueAnimator.getAnimatedValue());
        planTitle.setAlpha((float) valueAnimator.getAnimatedValue());
        planText.setAlpha((float) valueAnimator.getAnimatedValue());
        // Slide the plan texts in from one screen width to the left.
        planTitle.setTranslationX(((float) valueAnimator.getAnimatedValue() - 1f) * DensityUtils.getScreenWidth());
        planText.setTranslationX(((float) valueAnimator.getAnimatedValue() - 1f) * DensityUtils.getScreenWidth());
        // Meanwhile fade out the other two views as they slide away to the right.
        remindTitle.setAlpha(1 - (float) valueAnimator.getAnimatedValue());
        remindText.setAlpha(1 - (float) valueAnimator.getAnimatedValue());
        // Example on a 1080 px screen at 0.25: the plan texts are at -810 with alpha 0.25 and the
        // remind texts at +270 with alpha 0.75. Title and body only fade.
        remindTitle.setTranslationX((float) valueAnimator.getAnimatedValue() * DensityUtils.getScreenWidth());
        remindText.setTranslationX((float) valueAnimator.getAnimatedValue() * DensityUtils.getScreenWidth());
    }
}
