/*
 * Cross-fades the goal texts into the drink amount from one animator expected to run from 0 to
 * 500. The three goal texts fade out by 400, and then drinkAmountText fades in over the last 100.
 * The activity argument is not kept.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.sytenia.app.water.reminder.activity.GuideActivity;

public class GuideTextFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView goalSubtitleText;
    public final TextView goalAmountText;
    public final TextView goalUnitText;
    public final TextView drinkAmountText;

    public GuideTextFadeListener(GuideActivity guideActivity, TextView goalSubtitleText,
                                 TextView goalAmountText, TextView goalUnitText,
                                 TextView drinkAmountText) {
        this.goalSubtitleText = goalSubtitleText;
        this.goalAmountText = goalAmountText;
        this.goalUnitText = goalUnitText;
        this.drinkAmountText = drinkAmountText;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Example at 200: the goal texts have alpha 0.5 and drinkAmountText is untouched. At 450
        // the drink amount has alpha 0.5.
        if ((float) valueAnimator.getAnimatedValue() <= 400) {
            goalSubtitleText.setAlpha(1 - ((float) valueAnimator.getAnimatedValue() / 400f));
            goalAmountText.setAlpha(1 - ((float) valueAnimator.getAnimatedValue() / 400f));
            goalUnitText.setAlpha(1 - ((float) valueAnimator.getAnimatedValue() / 400f));
        }
        if ((float) valueAnimator.getAnimatedValue() > 400) {
            drinkAmountText.setAlpha(((float) valueAnimator.getAnimatedValue() - 400f) / 100);
            // The goal texts are zeroed on each frame past 400, so a frame that skips 400 still
            // leaves them hidden.
            goalSubtitleText.setAlpha(0f);
            goalAmountText.setAlpha(0f);
            goalUnitText.setAlpha(0f);
        }
    }
}
