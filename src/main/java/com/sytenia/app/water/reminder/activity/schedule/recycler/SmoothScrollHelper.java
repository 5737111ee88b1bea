package com.sytenia.app.water.reminder.activity.schedule.recycler;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A smooth scroller for the schedule grid, aimed by its layout manager.
 */
public class SmoothScrollHelper extends LinearSmoothScroller {

    public final GridLayoutManager layoutManager;

    public SmoothScrollHelper(Context context, GridLayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}
