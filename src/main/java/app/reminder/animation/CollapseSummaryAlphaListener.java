/*
 * Changes a schedule item's days text and expand arrow together while an animator runs. On each
 * update both views take the animator's current value as their alpha, read through the holder
 * given at construction, so the two never differ mid-animation.
 */
package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

/**
 * Applies one animated alpha to the days text and the expand arrow, the same as ExpandSummaryAlphaListener.
 */
public class CollapseSummaryAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder;

    public CollapseSummaryAlphaListener(ScheduleActivity.ScheduleAdapter owner, ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The cast needs an animator that yields Float values, as ValueAnimator.ofFloat does; an
        // int-valued animator would throw ClassCastException here.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getDaysText(this.holder).setAlpha((float) it.getAnimatedValue());
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getExpandView(this.holder).setAlpha((float) it.getAnimatedValue());
    }
}
