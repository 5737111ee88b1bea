package b.q;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.sytenia.app.water.reminder.WaterApp;

/**
 * The app's own flags, kept in the "water_preference" file: first run (until setup is done),
 * language changed (MainActivity recreates itself once) and data reset (setup starts again at
 * the gender step); plus a shortcut to ContentResolver.call.
 */
public final class AppFlags {

    private static SharedPreferences preferences() {
        return WaterApp.appContext.getSharedPreferences("water_preference", Context.MODE_PRIVATE);
    }

    /**
     * True until setup has been finished.
     */
    public static boolean isFirstRun() {
        return preferences().getBoolean("water_initialize_first", true);
    }

    public static void setFirstRun(boolean firstRun) {
        preferences().edit().putBoolean("water_initialize_first", firstRun).commit();
    }

    public static void setLanguageChanged(boolean languageChanged) {
        preferences().edit().putBoolean("water_initialize_language", languageChanged).commit();
    }

    public static void setResetPending(boolean reset) {
        preferences().edit().putBoolean("water_initialize_reset", reset).commit();
    }

    public static Bundle call(Uri uri, String method, Bundle extras) {
        return WaterApp.appContext.getContentResolver().call(uri, method, null, extras);
    }
}
