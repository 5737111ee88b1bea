// Stand-in for the chart library's axis base (not served here). The stand-in chart takes its
// value range from the axis minimum and maximum; the other settings are kept but not drawn.
package d.c.a.a.d;

import android.graphics.DashPathEffect;

public abstract class a extends b {
    /** Grid line colour. */
    public int h_3;
    /** Axis line colour. */
    public int j_3;
    /** Label count. */
    public int p = 6;
    public boolean forceLabels;
    /** Draw grid lines. */
    public boolean t = true;
    /** Draw the axis line. */
    public boolean u = true;
    /** Dash effect of the grid lines. */
    public DashPathEffect y;
    /** Custom minimum and maximum set. */
    public boolean E;
    public boolean F;
    /** Maximum, minimum and range of the axis. */
    public float G;
    public float H;
    public float I;
    public float axisLineWidth = 1f;
    public float gridLineWidth = 1f;

    /** Axis line width in dp. */
    public void a(float width) {
        axisLineWidth = d.c.a.a.l.j.a(width);
    }

    /** Grid line width in dp. */
    public void b(float width) {
        gridLineWidth = d.c.a.a.l.j.a(width);
    }

    /** Label count, kept exactly when force is set. */
    public void a(int count, boolean force) {
        p = count;
        forceLabels = force;
    }
}
