/*
 * Each frame, the animator's current color is written to the schedule row's background view, so
 * that view changes color as the animation runs.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

/**
 * Same as ExpandColorListener, for a second color animator on the same background view.
 */
public class CollapseColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder;

    public CollapseColorListener(ScheduleActivity.ScheduleAdapter owner, ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The animated value is cast to int, so the animator must produce Integer values. A Float
        // value would throw ClassCastException here.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getBackgroundView(this.holder).setBackgroundColor((int) it.getAnimatedValue());
    }
}
