/*
 * Each frame, the animated pixel height is applied to the row's background view, and the slide
 * view is moved so that it sits relative to the fully expanded height.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import app.reminder.util.DensityUtils;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

public class ExpandTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder;

    public ExpandTranslationListener(ScheduleActivity.ScheduleAdapter owner, ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // Translation equals the value minus EXPANDED_DP in pixels. For example, if EXPANDED_DP is
        // 100 px and the value is 40, the slide view moves up by 60.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getSlideView(this.holder).setTranslationY((int) it.getAnimatedValue() - DensityUtils.dpToPx(ScheduleActivity.EXPANDED_DP));
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getBackgroundView(this.holder).getLayoutParams().height = (int) it.getAnimatedValue();
        // requestLayout is required because changing layoutParams.height in place does not
        // remeasure the view by itself.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getBackgroundView(this.holder).requestLayout();
    }
}
