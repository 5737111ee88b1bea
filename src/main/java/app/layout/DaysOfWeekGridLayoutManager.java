/*
 * A grid layout manager with vertical scrolling turned off, so the RecyclerView using it lays out
 * its day cells without scrolling them itself.
 */
package app.layout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.sytenia.app.water.reminder.activity.schedule.DaysOfWeekSettingView;

public class DaysOfWeekGridLayoutManager extends GridLayoutManager {

    public DaysOfWeekGridLayoutManager(DaysOfWeekSettingView view,
                                       Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

}
