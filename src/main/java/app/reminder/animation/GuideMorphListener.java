/*
 * Morphs one guide screen into the next from a single animator running from 0 to 440. Up to 200,
 * textView fades out. After 200, the layout and image fade in while the title slides in from 100dp
 * right and the subtitle, label and hint rise from 150dp below. Across the whole run the icon
 * fades, shrinks and drifts. The activity argument is not kept.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytenia.app.water.reminder.activity.GuideActivity;

import app.reminder.util.DensityUtils;

public class GuideMorphListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView;
    public final ConstraintLayout layout;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView labelView;
    public final TextView hintView;
    public final ImageView iconView;
    public final float offsetX;
    public final float offsetY;

    public GuideMorphListener(GuideActivity guideActivity, TextView textView, ConstraintLayout layout,
                              ImageView imageView, TextView titleView, TextView subtitleView,
                              TextView labelView, TextView hintView, ImageView iconView,
                              float offsetX, float offsetY) {
        this.textView = textView;
        this.layout = layout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.labelView = labelView;
        this.hintView = hintView;
        this.iconView = iconView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The two phases split on the same boundary, so no value runs both. At exactly 200
        // textView reaches alpha 0 and the second phase has not yet begun.
        if ((float) valueAnimator.getAnimatedValue() <= 200) {
            textView.setAlpha(1 - ((float) valueAnimator.getAnimatedValue() / 200f));
        }
        if ((float) valueAnimator.getAnimatedValue() > 200) {
            layout.setAlpha(((float) valueAnimator.getAnimatedValue() - 200f) / 240f);
            imageView.setAlpha(((float) valueAnimator.getAnimatedValue() - 200f) / 240f);
            // Example at 320: the fraction (320-200)/240 is 0.5, so the layout and image have
            // alpha 0.5, the title sits 50dp right, and the other three sit 75dp low.
            titleView.setTranslationX(DensityUtils.dpToPx(100) * (1 - ((float) valueAnimator.getAnimatedValue() - 200f) / 240f));
            subtitleView.setTranslationY(DensityUtils.dpToPx(150) * (1 - ((float) valueAnimator.getAnimatedValue() - 200f) / 240f));
            labelView.setTranslationY(DensityUtils.dpToPx(150) * (1 - ((float) valueAnimator.getAnimatedValue() - 200f) / 240f));
            hintView.setTranslationY(DensityUtils.dpToPx(150) * (1 - ((float) valueAnimator.getAnimatedValue() - 200f) / 240f));
            // textView is re-zeroed on every frame past 200, so a frame that jumps over 200 cannot
            // leave it partly visible.
            textView.setAlpha(0f);
        }
        // Over the whole animation the icon fades, shrinks and moves toward (-offsetX, -offsetY).
        iconView.setAlpha(1 - ((float) valueAnimator.getAnimatedValue() / 440f));
        // At 220 the scale is 0.6. At 440 the scale is 0.2, the alpha is 0, and the icon sits at
        // exactly minus offsetX and minus offsetY.
        iconView.setScaleX(1 - 0.80f * ((float) valueAnimator.getAnimatedValue() / 440f));
        iconView.setScaleY(1 - 0.80f * ((float) valueAnimator.getAnimatedValue() / 440f));
        iconView.setTranslationX(-((float) valueAnimator.getAnimatedValue() / 440f) * offsetX);
        iconView.setTranslationY(-((float) valueAnimator.getAnimatedValue() / 440f) * offsetY);
    }
}
