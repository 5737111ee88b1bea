// Stand-in for the chart library's y axis (not served here).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Draw the line at zero. */
    public boolean drawZeroLine = true;
}
