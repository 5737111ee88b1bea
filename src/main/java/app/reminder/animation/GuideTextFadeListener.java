package app.reminder.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.sytenia.app.water.reminder.activity.GuideActivity;

public class GuideTextFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;

    public GuideTextFadeListener(GuideActivity guideActivity, TextView textView1, TextView textView2,
                                 TextView textView3, TextView textView4) {
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Up to 400 the first three views fade out together. Past 400 the fourth fades in over 100
        // and reaches 1 at 500.
        if ((float) valueAnimator.getAnimatedValue() <= 400) {
            textView1.setAlpha(1 - ((float) valueAnimator.getAnimatedValue() / 400f));
            textView2.setAlpha(1 - ((float) valueAnimator.getAnimatedValue() / 400f));
            textView3.setAlpha(1 - ((float) valueAnimator.getAnimatedValue() / 400f));
        }
        if ((float) valueAnimator.getAnimatedValue() > 400) {
            // Example: value 450 gives alpha 0.5. The first three are forced to 0 in case no frame
            // landed on 400.
            textView4.setAlpha(((float) valueAnimator.getAnimatedValue() - 400f) / 100);
            textView1.setAlpha(0f);
            textView2.setAlpha(0f);
            textView3.setAlpha(0f);
        }
    }
}
