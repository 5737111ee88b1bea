/*
 * Each frame, the animator's current value is written as the alpha of the schedule row's detail
 * view, so that view fades as the animation runs.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

/**
 * Same as ExpandDetailAlphaListener, for a second alpha animator on the detail view.
 */
public class CollapseDetailAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder;

    public CollapseDetailAlphaListener(ScheduleActivity.ScheduleAdapter owner, ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The animated value is cast to float, so the animator must produce Float values, for
        // example from ValueAnimator.ofFloat. An Integer value would fail this cast.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getDetailView(this.holder).setAlpha((float) it.getAnimatedValue());
    }
}
