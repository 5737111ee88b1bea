package app.reminder.animation;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

/**
 * When run, smoothly scrolls the schedule list to the activity's stored scroll position. The
 * position is not clamped, so it must already be a valid adapter position.
 */
public class ScrollToExistingOnEditTask implements Runnable {
    public final ScheduleActivity.EditHandler.Callback callback;

    public ScrollToExistingOnEditTask(ScheduleActivity.EditHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ScheduleActivity.getRecyclerView(this.callback.parent.activity).smoothScrollToPosition(ScheduleActivity.getScrollPosition(this.callback.parent.activity));
    }
}
