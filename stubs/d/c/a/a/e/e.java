// Stand-in for the chart library's bar data set interface (not served here).
package d.c.a.a.e;

public interface e {
    int getEntryCount();

    c_2 getEntryForIndex(int index);

    /** Colour of the bar at the index. */
    int getColor(int index);
}
