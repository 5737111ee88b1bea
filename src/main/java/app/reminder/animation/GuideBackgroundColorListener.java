/*
 * Repaints the guide's ed view on each frame, using the frame's value as a packed color int, so
 * the animator driving it must produce Integer values.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.GuideActivity;

public class GuideBackgroundColorListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideActivity activity;

    public GuideBackgroundColorListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.findViewById(R.id.ed).setBackgroundColor((int) valueAnimator.getAnimatedValue());
    }
}
