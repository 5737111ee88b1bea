// Stand-in for the chart library's utilities (not served here): dp to pixel conversion.
package d.c.a.a.l;

import android.content.res.Resources;

public class j {

    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
