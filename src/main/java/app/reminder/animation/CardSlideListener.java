package app.reminder.animation;

import android.animation.Animator;
import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * End listener for the gender cards' slide. Counts the animation as finished, then either hides
 * the gender panel and its title (on the way back to the intro) or settles both cards in place.
 */
public class CardSlideListener extends SetupActivity.AnimationCounter {

    public final SetupActivity activity;
    // True when the intro is opened again, so the gender step is left.
    public final boolean isOpening;

    public CardSlideListener(SetupActivity setupActivity, boolean opening) {
        setupActivity.super();
        activity = setupActivity;
        isOpening = opening;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.setAnimatingCount(activity.getAnimatingCount() - 1);
        if (isOpening && activity.genderPanel != null && activity.getCurrentStep() != 1) {
            activity.genderPanel.setVisibility(View.GONE);
            activity.titleText.setAlpha(0f);
        } else {
            activity.femaleOption.setAlpha(1f);
            activity.maleOption.setAlpha(1f);
        }
    }
}
