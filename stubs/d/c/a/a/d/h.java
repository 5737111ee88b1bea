// Stand-in for the chart library's x axis (not served here), with its position.
package d.c.a.a.d;

public class h extends a {

    public enum a_2 {
        TOP, BOTTOM
    }

    /** Where the axis sits. */
    public a_2 N = a_2.TOP;
}
