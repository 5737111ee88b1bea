package app.reminder.animation;

import android.animation.Animator;
import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * End listener for the bed-time step's slide. Counts the animation as finished, then either hides
 * the bed-time panel and its subtitle (on the way back to the wake-up step) or settles the pickers.
 */
public class PanelSlideListener extends SetupActivity.AnimationCounter {

    public final SetupActivity activity;
    // True when the bed-time step is left for the wake-up step.
    public final boolean isLeaving;

    public PanelSlideListener(SetupActivity setupActivity, boolean leaving) {
        setupActivity.super();
        activity = setupActivity;
        isLeaving = leaving;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.setAnimatingCount(activity.getAnimatingCount() - 1);
        if (isLeaving && activity.bedTimePanel != null && activity.getCurrentStep() != 4) {
            activity.bedTimePanel.setVisibility(View.GONE);
            activity.subtitleText.setAlpha(0f);
        } else {
            activity.bedHourPicker.setAlpha(1f);
            activity.bedMinutePicker.setAlpha(1f);
            activity.bedSeparatorPicker.setAlpha(1f);
        }
    }
}
