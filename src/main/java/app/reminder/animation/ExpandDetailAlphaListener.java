/*
 * Each frame, the animator's current value becomes the alpha of the schedule row's detail view.
 * CollapseDetailAlphaListener mirrors this for the other animator.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

public class ExpandDetailAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder;

    public ExpandDetailAlphaListener(ScheduleActivity.ScheduleAdapter owner, ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The cast to float requires Float animated values, such as those from
        // ValueAnimator.ofFloat.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getDetailView(this.holder).setAlpha((float) it.getAnimatedValue());
    }
}
