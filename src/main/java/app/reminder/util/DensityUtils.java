package app.reminder.util;

import com.sytenia.app.water.reminder.WaterApp;

/**
 * Screen density and size of the app's display, and colours from the app's resources.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * WaterApp.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return WaterApp.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(int colorRes) {
        return WaterApp.appContext.getResources().getColor(colorRes);
    }
}
