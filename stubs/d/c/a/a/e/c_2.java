// Stand-in for the chart library's bar entry (not served here): x, value and an optional icon.
package d.c.a.a.e;

import android.graphics.drawable.Drawable;

public class c_2 {
    private final float x;
    private final float y;
    private final Drawable icon;

    public c_2(float x, float y) {
        this(x, y, null);
    }

    public c_2(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return icon;
    }
}
