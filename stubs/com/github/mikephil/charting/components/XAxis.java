// Stand-in for the chart library's x axis (not served here), with its position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    /** Where the axis sits. */
    public XAxisPosition position = XAxisPosition.TOP;
}
