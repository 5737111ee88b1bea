// Stand-in for the chart library's bar data set (not served here): entries and bar colours.
package d.c.a.a.e;

import android.graphics.Color;

import java.util.List;

public class b_2 implements e {
    private final List<c_2> values;
    private int[] colors = {Color.rgb(140, 234, 255)};

    public b_2(List<c_2> values, String label) {
        this.values = values;
    }

    /** One colour per bar, used in turn. */
    public void a(int[] colors) {
        this.colors = colors;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public c_2 getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
