// Stand-in for the chart library's axis base (not served here). The stand-in chart takes its
// value range from the axis minimum and maximum; the other settings are kept but not drawn.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {
    /** Grid line colour. */
    public int gridColor;
    /** Axis line colour. */
    public int axisLineColor;
    /** Label count. */
    public int labelCount = 6;
    public boolean forceLabels;
    /** Draw grid lines. */
    public boolean drawGridLines = true;
    /** Draw the axis line. */
    public boolean drawAxisLine = true;
    /** Dash effect of the grid lines. */
    public DashPathEffect gridDashPathEffect;
    /** Custom minimum and maximum set. */
    public boolean customAxisMin;
    public boolean customAxisMax;
    /** Maximum, minimum and range of the axis. */
    public float axisMaximum;
    public float axisMinimum;
    public float axisRange;
    public float axisLineWidth = 1f;
    public float gridLineWidth = 1f;

    /** Axis line width in dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = Utils.convertDpToPixel(width);
    }

    /** Grid line width in dp. */
    public void setGridLineWidth(float width) {
        gridLineWidth = Utils.convertDpToPixel(width);
    }

    /** Label count, kept exactly when force is set. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }
}
