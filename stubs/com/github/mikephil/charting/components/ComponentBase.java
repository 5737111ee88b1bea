// Stand-in for the chart library's component base (not served here): enabled flag and text colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    /** Whether the component is shown. */
    public boolean enabled = true;
    /** Text colour. */
    public int textColor = Color.BLACK;
}
