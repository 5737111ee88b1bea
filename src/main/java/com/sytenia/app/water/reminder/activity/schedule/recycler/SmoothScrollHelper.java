package com.sytenia.app.water.reminder.activity.schedule.recycler;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A smooth scroller for the schedule grid; the grid's layout manager gives it its direction.
 */
public class SmoothScrollHelper extends LinearSmoothScroller {

    public SmoothScrollHelper(Context context, GridLayoutManager layoutManager) {
        super(context);
    }
}
