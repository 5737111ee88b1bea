/*
 * Sets up a vertical, non-reversed grid layout manager and hands it to a SmoothScrollHelper when
 * it is built.
 */
package com.sytenia.app.water.reminder.activity.schedule.recycler;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class SmoothScrollGridLayoutManager extends GridLayoutManager {

    public SmoothScrollGridLayoutManager(Context context, int spanCount) {
        // Vertical, and the layout is not reversed.
        super(context, spanCount, VERTICAL, false);
        // The helper is not stored, so any effect it has comes from its constructor.
        new SmoothScrollHelper(context, this);
    }
}
