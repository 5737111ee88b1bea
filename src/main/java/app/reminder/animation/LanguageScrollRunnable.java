/*
 * When run, smoothly scrolls the language list to the activity's selected index, and uses position
 * 0 when that index is negative.
 */
package app.reminder.animation;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.app.water.reminder.activity.LanguageActivity;

public class LanguageScrollRunnable implements Runnable {
    public final LanguageActivity activity;
    public final RecyclerView recyclerView;

    public LanguageScrollRunnable(LanguageActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        // Because negative indexes are replaced with 0, the scroll target is never before the
        // first row.
        recyclerView.smoothScrollToPosition(LanguageActivity.getSelectedIndex(this.activity) < 0 ? 0 : LanguageActivity.getSelectedIndex(this.activity));
    }
}
