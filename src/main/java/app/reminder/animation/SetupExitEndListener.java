package app.reminder.animation;

import android.animation.Animator;
import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * End listener for a setup step animation.
 * Counts the animation as finished and, when asked to, hides the wake-up panel
 * and its title unless step 3 is showing.
 */
public class SetupExitEndListener extends SetupActivity.AnimationCounter {

    public final SetupActivity activity;
    // When true, the wake-up panel is hidden at the end.
    public final boolean hideOnEnd;

    public SetupExitEndListener(SetupActivity setupActivity, boolean shouldHide) {
        // This qualified super call supplies the SetupActivity instance that the inner
        // AnimationCounter class needs.
        setupActivity.super();
        activity = setupActivity;
        hideOnEnd = shouldHide;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        // The count drops on every end, whatever the value of hideOnEnd.
        SetupActivity.setAnimatingCount(activity, SetupActivity.getAnimatingCount(activity) - 1);

        if (hideOnEnd) {
            // The panel is left alone when it is null or when step 3 is showing.
            if (SetupActivity.getWakeUpPanel(activity) != null && SetupActivity.getCurrentStep(activity) != 3) {
                // Hide the wake-up panel and make its title fully transparent.
                SetupActivity.getWakeUpPanel(activity).setVisibility(View.GONE);
                SetupActivity.getTitleText(activity).setAlpha(0f);
            }
        }
    }
}
