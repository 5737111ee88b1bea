package app.reminder.animation;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

/**
 * The position is read when run() executes, so any change made after posting is used.
 */
public class ScrollToSelectedTaskC implements Runnable {
    public final ScheduleActivity.EditHandler.Callback holder;

    public ScrollToSelectedTaskC(ScheduleActivity.EditHandler.Callback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ScheduleActivity.getRecyclerView(this.holder.parent.activity).smoothScrollToPosition(ScheduleActivity.getScrollPosition(this.holder.parent.activity));
    }
}
