/*
 * Brings the schedule item at the activity's stored scroll position into view. The first and last
 * visible positions come from the list's GridLayoutManager. A target at or beyond the last visible
 * item scrolls up to one item past it. A target before the first visible item is scrolled to
 * directly. A target in between causes no scroll. Every scroll position is clamped between 0 and
 * the size of the schedule list.
 */
package app.reminder.animation;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;

public class GridScrollPositionTask implements Runnable {
    public final ScheduleActivity.ScrollObserver observer;

    @Override
    public final void run() {
        int targetPos = ScheduleActivity.getScrollPosition(this.observer.activity);
        // The cast requires the RecyclerView to use a GridLayoutManager. Any other layout manager
        // throws ClassCastException.
        int firstVisible = ((GridLayoutManager) ScheduleActivity.getRecyclerView(this.observer.activity).getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisible = ((GridLayoutManager) ScheduleActivity.getRecyclerView(this.observer.activity).getLayoutManager()).findLastVisibleItemPosition();
        // Example: targetPos 10, firstVisible 3, lastVisible 8 gives diff 3, offset min(7, 3) = 3,
        // and index 11, one row past the target.
        int diff = targetPos - lastVisible + 1;
        // scroll only when the target lies outside the visible range, clamped to the item count
        if (diff > 0) {
            int minOffset = Math.max(0, diff);
            // Inside this branch diff is positive, so minOffset equals diff. The offset is also
            // capped at the distance from the first visible item to the target.
            int offset = Math.min(targetPos - firstVisible, minOffset);
            ScheduleActivity.getRecyclerView(this.observer.activity).smoothScrollToPosition(Math.min(Math.max(0, lastVisible + offset), ScheduleActivity.getScheduleItems(ScheduleActivity.getAdapter(this.observer.activity).activity).size() + 1 - 1));
        } else if (targetPos < firstVisible) {
            // The target is above the first visible item, so the scroll goes straight to it, using
            // the same bounds as above.
            ScheduleActivity.getRecyclerView(this.observer.activity).smoothScrollToPosition(Math.min(Math.max(0, targetPos), ScheduleActivity.getScheduleItems(ScheduleActivity.getAdapter(this.observer.activity).activity).size() + 1 - 1));
        }
    }

    public GridScrollPositionTask(ScheduleActivity.ScrollObserver observer) {
        this.observer = observer;
    }
}
