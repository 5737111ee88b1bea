/*
 * For values from 0 to 1, fades an image and a text in together while both rise 76 pixels to their
 * resting place. The activity argument is not kept.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.app.water.reminder.activity.GuideActivity;

public class ImageTextFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final ImageView imageView;
    public final TextView textView;

    public ImageTextFadeListener(GuideActivity guideActivity, ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        imageView.setAlpha((float) valueAnimator.getAnimatedValue());
        textView.setAlpha((float) valueAnimator.getAnimatedValue());
        // The 76 is raw pixels, not dp. At 0.5 both views sit 38 px low with alpha 0.5.
        imageView.setTranslationY(76 * (1 - (float) valueAnimator.getAnimatedValue()));
        textView.setTranslationY(76 * (1 - (float) valueAnimator.getAnimatedValue()));
    }
}
