/*
 * Applies each animated colour frame to two views at once, so the text and the arrow change colour
 * in step.
 */
package reminder.listeners.animation;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.app.water.reminder.activity.GuideActivity;

/**
 * Gives the guide's next-step text and arrow the animated colour (an Integer from an ArgbEvaluator).
 */
public class ColorTransitionListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideActivity activity;
    public final TextView textView;
    public final ImageView arrowView;

    public ColorTransitionListener(GuideActivity activity, TextView textView, ImageView arrowView) {
        this.activity = activity;
        this.textView = textView;
        this.arrowView = arrowView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs an animator that yields Integer values, such as one built with ofArgb or
        // an ArgbEvaluator; a float animator fails here with ClassCastException.
        int color = (int) valueAnimator.getAnimatedValue();
        textView.setTextColor(color);
        // SRC_ATOP paints the colour only over the drawable's opaque pixels, which keeps the
        // arrow's shape.
        arrowView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
