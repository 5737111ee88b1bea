// Stand-in for the chart library's bar data (not served here): data sets and bar width.
package d.c.a.a.e;

import java.util.List;

public class a_2 {
    /** Bar width in x units. */
    public float j = 0.85f;
    private final List<e> dataSets;

    public a_2(List<e> dataSets) {
        this.dataSets = dataSets;
    }

    public List<e> getDataSets() {
        return dataSets;
    }
}
