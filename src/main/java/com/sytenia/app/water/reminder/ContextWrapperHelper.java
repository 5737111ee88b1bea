package com.sytenia.app.water.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * The app's language: the code chosen on the language screen ("language_key") or the phone's
 * language while "language_key_default" is set, applied to contexts and their resources.
 */
public class ContextWrapperHelper {

    public final SharedPreferences preferences;

    public ContextWrapperHelper(Context base) {
        preferences = base.getSharedPreferences("language_preference", Context.MODE_PRIVATE);
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    private static Locale getSystemLocale() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return isSdkAtLeast(Build.VERSION_CODES.N) ? configuration.getLocales().get(0) : configuration.locale;
    }

    /** True while the app follows the phone's language (also before any choice). */
    public boolean isDefaultLanguage() {
        return preferences.getBoolean("language_key_default", true);
    }

    /** The stored language code, or the phone's language when none is stored. */
    public String getLanguage() {
        return preferences.getString("language_key", getSystemLocale().getLanguage());
    }

    private Locale getLocale() {
        return isDefaultLanguage() ? getSystemLocale() : toLocale(getLanguage());
    }

    private static Locale toLocale(String code) {
        return Locale.forLanguageTag(code.replace('_', '-'));
    }

    /**
     * Sets the app's language on the context's resources and returns a context whose resources
     * use it (for attachBaseContext).
     */
    public Context wrap(Context context) {
        return applyLocale(context, getLocale());
    }

    /** Applies a newly chosen language to the context and to the application. */
    public void applyLanguage(Context context, String language) {
        Locale locale = toLocale(language);
        applyLocale(context, locale);
        applyLocale(context.getApplicationContext(), locale);
    }

    /** A string in the app's language. */
    public String getString(Context context, int id) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale());
        return context.createConfigurationContext(configuration).getResources().getString(id);
    }

    private static Context applyLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
