/*
 * Adds a second x-axis label pass to the bar chart. The constructor builds the label renderer and
 * grows the bottom padding to make room for it. Each draw paints the chart first and the labels
 * afterwards.
 */
package com.sytenia.app.water.reminder.mpchart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.sytenia.app.water.reminder.R;

import app.util.HistoryXAxisRenderer;

import com.github.mikephil.charting.charts.BarChart;

/**
 * The history tab's bar chart: the chart's bars, with the x-axis labels of its
 * HistoryXAxisRenderer drawn in a band kept free under them.
 */
public class HistoryBarChart extends BarChart {

    private HistoryXAxisRenderer historyBarChartRendererXAxis;

    public HistoryBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float textSize = getResources().getDimension(R.dimen.history_axis_label_size);
        historyBarChartRendererXAxis = new HistoryXAxisRenderer(this, textSize);
        // The extra bottom padding is 1.6 times the label text size, rounded; a 10 px text size
        // adds 16 px.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom() + Math.round(textSize * 1.6f));
    }

    public HistoryXAxisRenderer getHistoryBarChartRendererXAxis() {
        return historyBarChartRendererXAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw, so the labels are painted over whatever the chart drew.
        historyBarChartRendererXAxis.renderAxisLabels(canvas);
    }
}
