/*
 * On every animator update, a schedule item's days text and expand arrow are set to the same
 * alpha, taken straight from the animated value, so the two views fade as one; the views are
 * looked up through the holder's static accessors each time.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

/**
 * Applies one animated alpha to the days text and the expand arrow of a schedule item.
 */
public class ExpandSummaryAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder;

    public ExpandSummaryAlphaListener(ScheduleActivity.ScheduleAdapter owner, ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The animated value must be a Float, or this cast fails at runtime.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getDaysText(this.holder).setAlpha((float) it.getAnimatedValue());
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getExpandView(this.holder).setAlpha((float) it.getAnimatedValue());
    }
}
