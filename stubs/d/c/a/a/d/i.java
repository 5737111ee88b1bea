// Stand-in for the chart library's y axis (not served here).
package d.c.a.a.d;

public class i extends a {
    /** Draw the line at zero. */
    public boolean M = true;
}
