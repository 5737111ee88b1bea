package app.reminder.animation;

import android.animation.Animator;
import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Ends one counted fade and settles the gender panel and its cards.
 */
public class SetupFadeOutListener extends SetupActivity.AnimationCounter {

    public final SetupActivity activity;
    public final boolean showOnEnd;

    public SetupFadeOutListener(SetupActivity activity, boolean showOnEnd) {
        activity.super();
        this.activity = activity;
        this.showOnEnd = showOnEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The count drops before either branch runs, so every end is counted.
        activity.setAnimatingCount(activity.getAnimatingCount() - 1);
        // When kept or back on step 1, the female card's offset and both cards' full opacity are restored.
        // Otherwise the gender panel is hidden.
        if (showOnEnd || activity.genderPanel == null || activity.getCurrentStep() == 1) {
            activity.getFemaleOption().setTranslationX(activity.getLastGenderSlide());
            activity.getMaleOption().setAlpha(1.0f);
            activity.getFemaleOption().setAlpha(1.0f);
        } else {
            activity.genderPanel.setVisibility(View.GONE);
        }
    }
}
