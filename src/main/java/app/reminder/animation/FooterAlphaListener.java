package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

/**
 * Applies one animated alpha to both fade views, the same as HeaderAlphaListener.
 */
public class FooterAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder;

    public FooterAlphaListener(ScheduleActivity.ScheduleAdapter owner, ScheduleActivity.ScheduleAdapter.ScheduleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // The animator must produce Float values, or these casts throw.
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getPrimaryFadeView(this.holder).setAlpha((float) it.getAnimatedValue());
        ScheduleActivity.ScheduleAdapter.ScheduleViewHolder.getSecondaryFadeView(this.holder).setAlpha((float) it.getAnimatedValue());
    }
}
