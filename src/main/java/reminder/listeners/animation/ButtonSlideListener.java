package reminder.listeners.animation;

import android.animation.ValueAnimator;
import android.widget.Button;

import com.sytenia.app.water.reminder.activity.GuideActivity;

import app.reminder.util.DensityUtils;

/**
 * Slides the guide's start button up from 100 dp below its place as the value runs from 0 to 1.
 */
public class ButtonSlideListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideActivity activity;
    public final Button button;

    public ButtonSlideListener(GuideActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        button.setTranslationY(DensityUtils.dpToPx(100) * (1f - (float) valueAnimator.getAnimatedValue()));
    }
}
