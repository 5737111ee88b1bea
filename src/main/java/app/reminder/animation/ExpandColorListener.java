/*
 * Each frame, the animator's current color is written to the schedule row's background view.
 * CollapseColorListener does the same work for its own animator.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

public class ExpandColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder;

    public ExpandColorListener(ScheduleActivity.ScheduleAdapter owner, ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The cast to int requires Integer animated values. A Float value would throw
        // ClassCastException here.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getBackgroundView(this.holder).setBackgroundColor((int) it.getAnimatedValue());
    }
}
