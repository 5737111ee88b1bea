/*
 * Each frame, one animated pixel height drives two views in step: the row's background view takes
 * that height, and the slide view is shifted vertically by the same amount relative to the
 * expanded height.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import app.reminder.util.DensityUtils;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

public class CollapseTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder;

    public CollapseTranslationListener(ScheduleActivity.ScheduleAdapter owner, ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // Translation is the value minus EXPANDED_DP in pixels. At a value equal to that full
        // height the offset is 0. At 0 the slide view sits one full expanded height above its
        // resting place.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getSlideView(this.holder).setTranslationY((int) it.getAnimatedValue() - DensityUtils.dpToPx(ScheduleActivity.EXPANDED_DP));
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getBackgroundView(this.holder).getLayoutParams().height = (int) it.getAnimatedValue();
        // Assigning layoutParams.height in place does not trigger a layout pass, so requestLayout
        // is needed for the new height to show on this frame.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getBackgroundView(this.holder).requestLayout();
    }
}
