// Stand-in for the chart library's component base (not served here): enabled flag and text colour.
package d.c.a.a.d;

import android.graphics.Color;

public abstract class b {
    /** Whether the component is shown. */
    public boolean a = true;
    /** Text colour. */
    public int f = Color.BLACK;
}
