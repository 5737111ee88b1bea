/*
 * Closes one counted slide on the setup screen. It lowers the activity's running-animation count
 * by one, then either restores the weight and unit pickers to full opacity or hides the weight
 * panel and clears the subtitle.
 */
package app.reminder.animation;

import android.animation.Animator;
import android.view.View;

import com.sytenia.app.water.reminder.activity.SetupActivity;

public class SetupDigitSlideEndListener extends SetupActivity.AnimationCounter {

    public final SetupActivity activity;
    public final boolean hideOnEnd;

    public SetupDigitSlideEndListener(SetupActivity activity, boolean hideOnEnd) {
        // AnimationCounter is an inner class of SetupActivity, so it needs this enclosing
        // instance.
        activity.super();
        this.activity = activity;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.setAnimatingCount(activity.getAnimatingCount() - 1);
        // The panel is kept unless hideOnEnd is set while away from step 2.
        if (!hideOnEnd || activity.weightPanel == null || activity.getCurrentStep() == 2) {
            activity.weightPicker.setAlpha(1.0f);
            activity.unitPicker.setAlpha(1.0f);
        } else {
            activity.weightPanel.setVisibility(View.GONE);
            activity.subtitleText.setAlpha(0.0f);
        }
    }
}
