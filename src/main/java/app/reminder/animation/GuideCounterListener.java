/*
 * Drives one guide step from a single animator whose values run from 0 to 500. The subtitle and
 * hint fade in and rise from 20dp below across the whole run. Only in the last 100 does the count
 * label fade in while counting up to multiplier. The activity argument is not kept.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.sytenia.app.water.reminder.activity.GuideActivity;

import app.reminder.util.DensityUtils;

public class GuideCounterListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView countView;
    public final int multiplier;
    public final TextView subtitleView;
    public final TextView hintView;

    public GuideCounterListener(GuideActivity guideActivity, TextView countView, int multiplier,
                                TextView subtitleView, TextView hintView) {
        this.countView = countView;
        this.multiplier = multiplier;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if ((float) valueAnimator.getAnimatedValue() >= 400) {
            // From 400 on, fade the "×n" count in while counting it up to the multiplier.
            countView.setAlpha((((float) valueAnimator.getAnimatedValue() - 400f) / 100f));
            // Example with multiplier 8 at value 450: the fraction is 0.5, so the alpha is 0.5 and
            // the text reads ×4. Below 400 the count view is left as it was.
            countView.setText("\u00d7" + (Math.round(((float) valueAnimator.getAnimatedValue() - 400f) / 100 * multiplier)));
        }
        // Slide subtitle and hint up from +20dp while fading them in over the whole animation.
        subtitleView.setAlpha(((float) valueAnimator.getAnimatedValue() / 500f));
        // At value 250 both views sit 10dp low with alpha 0.5, and at 500 they rest at their
        // layout position.
        subtitleView.setTranslationY(DensityUtils.dpToPx(20) * (1 - ((float) valueAnimator.getAnimatedValue() / 500f)));
        hintView.setAlpha(((float) valueAnimator.getAnimatedValue() / 500f));
        hintView.setTranslationY(DensityUtils.dpToPx(20) * (1 - ((float) valueAnimator.getAnimatedValue() / 500f)));
    }
}
