package app.prefs;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import app.util.DateUtils;

/**
 * The user's settings, stored in the app's default SharedPreferences. Volumes are stored in ml,
 * weight in kg and times of day as ms after midnight; screens convert them to the chosen units.
 */
public final class PreferenceHelper {

    public static final int UNIT_IMPERIAL = 100; // lbs, fl oz
    public static final int UNIT_METRIC = 101; // kg, ml
    public static final int GENDER_MALE = 200;
    public static final int GENDER_FEMALE = 201;
    public static final int REMINDER_MODE_OFF = 300;
    public static final int REMINDER_MODE_SOUND_VIBRATE = 301;
    public static final int REMINDER_MODE_VIBRATE = 302;
    public static final int REMINDER_MODE_DISPLAY = 303;
    /** Any value outside 300 to 303 is "auto" (also when nothing is stored). */
    public static final int REMINDER_MODE_AUTO = 304;

    public static final float ML_PER_FL_OZ = 29.5735f;
    public static final float LBS_PER_KG = 2.2046225f;

    public static SharedPreferences getPreferences() {
        Context context = WaterApp.appContext;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // ---- body and day ----

    public static int getGender() {
        return getPreferences().getInt("PREF_GENDER", GENDER_MALE);
    }

    /** Gender and weight set the daily target, so both are stored with it. */
    public static void setGender(int gender) {
        getPreferences().edit().putInt("PREF_GENDER", gender)
                .putFloat("PREF_DRINK_TARGET", targetFor(getWeight(), gender)).commit();
    }

    /** Weight in kg. */
    public static float getWeight() {
        return getPreferences().getFloat("PREF_WEIGHT", 70.0f);
    }

    public static void setWeight(float weightKg) {
        getPreferences().edit().putFloat("PREF_WEIGHT", weightKg)
                .putFloat("PREF_DRINK_TARGET", targetFor(weightKg, getGender())).commit();
    }

    /** Daily target in ml: 35 ml per kg for men, 31 ml per kg for women. */
    private static float targetFor(float weightKg, int gender) {
        return Math.round(weightKg * (gender == GENDER_FEMALE ? 31f : 35f));
    }

    /** Daily target in ml; until one is stored it follows weight and gender. */
    public static float getDrinkTarget() {
        return getPreferences().getFloat("PREF_DRINK_TARGET", targetFor(getWeight(), getGender()));
    }

    public static void setDrinkTarget(float targetMl) {
        getPreferences().edit().putFloat("PREF_DRINK_TARGET", targetMl).commit();
    }

    /** Wake-up time in ms after midnight. */
    public static long getWakeUpTime() {
        return getPreferences().getLong("PREF_WAKE_UP_TIME", 6 * 60 * 60 * 1000L);
    }

    public static void setWakeUpTime(long timeOfDay) {
        getPreferences().edit().putLong("PREF_WAKE_UP_TIME", timeOfDay).commit();
    }

    /** Bed time in ms after midnight. */
    public static long getBedTime() {
        return getPreferences().getLong("PREF_BED_TIME", 22 * 60 * 60 * 1000L);
    }

    public static void setBedTime(long timeOfDay) {
        getPreferences().edit().putLong("PREF_BED_TIME", timeOfDay).commit();
    }

    /** Now, in ms after today's midnight (the scale of the wake-up and bed times). */
    public static long getCurrentTime() {
        long now = DateUtils.now();
        return now - DateUtils.getDayStart(now);
    }

    /**
     * End of the day's reminders (the bed time), in ms after midnight: the guide plans one drink
     * per 90 minutes from now up to it.
     */
    public static long getFirstReminderTime() {
        return getBedTime();
    }

    // ---- units and formatting ----

    /** Weight unit: 101 kg (default), 100 lbs. */
    public static int getWeightUnit() {
        return getPreferences().getInt("PREF_UNIT", UNIT_METRIC);
    }

    public static void setWeightUnit(int unit) {
        getPreferences().edit().putInt("PREF_UNIT", unit).commit();
    }

    /** Capacity unit: 101 ml, 100 fl oz; until one is chosen it follows the weight unit. */
    public static int getCapacityUnit() {
        return getPreferences().getInt("PREF_CAPACITY", getWeightUnit());
    }

    public static void setCapacityUnit(int unit) {
        getPreferences().edit().putInt("PREF_CAPACITY", unit).commit();
    }

    /** An amount in ml, in the capacity unit. */
    public static float toDisplayUnit(float ml) {
        return getCapacityUnit() == UNIT_IMPERIAL ? ml / ML_PER_FL_OZ : ml;
    }

    /** The capacity unit's label ("ml" or "fl oz"). */
    public static String getUnitName() {
        return WaterApp.appContext.getString(getCapacityUnit() == UNIT_IMPERIAL ? R.string.d0 : R.string.es);
    }

    /** An amount in ml as a whole number in the capacity unit, with its label when asked. */
    public static String formatVolume(float ml, boolean withUnit) {
        String number = String.valueOf(Math.round(toDisplayUnit(ml)));
        return withUnit ? number + " " + getUnitName() : number;
    }

    /** A weight in kg as a whole number in the weight unit, with its label. */
    public static String formatWeight(float weightKg) {
        if (getWeightUnit() == UNIT_IMPERIAL) {
            return Math.round(weightKg * LBS_PER_KG) + " " + WaterApp.appContext.getString(R.string.eg);
        }
        return Math.round(weightKg) + " " + WaterApp.appContext.getString(R.string.ed);
    }

    /** Both units, as the settings row shows them, e.g. "kg, ml". */
    public static String getUnitText() {
        return WaterApp.appContext.getString(getWeightUnit() == UNIT_IMPERIAL ? R.string.eg : R.string.ed)
                + ", " + getUnitName();
    }

    // ---- cup ----

    public static void setCupSize(float ml) {
        getPreferences().edit().putFloat("PREF_USER_CUP_VOLUME", ml).commit();
    }

    public static void setCustomized(boolean customized) {
        getPreferences().edit().putBoolean("PREF_USER_CUP_IS_CUSTOMIZE", customized).commit();
    }

    // ---- reminders ----

    public static int getReminderMode() {
        return getPreferences().getInt("PREF_REMINDER_MODE", REMINDER_MODE_AUTO);
    }

    public static void setReminderMode(int mode) {
        getPreferences().edit().putInt("PREF_REMINDER_MODE", mode).commit();
    }

    public static String getReminderModeText() {
        switch (getReminderMode()) {
            case REMINDER_MODE_OFF:
                return WaterApp.appContext.getString(R.string.turn_off);
            case REMINDER_MODE_SOUND_VIBRATE:
                return WaterApp.appContext.getString(R.string.mode_sound_vibrate);
            case REMINDER_MODE_VIBRATE:
                return WaterApp.appContext.getString(R.string.mode_vibrate_only);
            case REMINDER_MODE_DISPLAY:
                return WaterApp.appContext.getString(R.string.mode_display_only);
            default:
                return WaterApp.appContext.getString(R.string.mode_auto);
        }
    }

    /** The reminder sound; the first of the app's own sounds until one is chosen. */
    public static String getReminderSoundUri() {
        return getPreferences().getString("PREF_REMINDER_SOUND_URI", ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + WaterApp.appContext.getPackageName() + "/raw/water_flow");
    }

    public static void setReminderSoundUri(String uri) {
        getPreferences().edit().putString("PREF_REMINDER_SOUND_URI", uri).commit();
    }

    /** When the alarm that is set should go off; Long.MAX_VALUE while none has been set. */
    public static long getExpectedTime() {
        return getPreferences().getLong("PREF_KEY_EXPECTED_NEXT_DRINK_REMIND_TIME", Long.MAX_VALUE);
    }

    public static void setHasForcedStopped(boolean stopped) {
        getPreferences().edit().putBoolean("PREF_KEY_HAS_FORCED_STOPPED", stopped).commit();
    }

    /** A drink asked for from a reminder, added by the home screen. */
    public static boolean isUnlockDrink() {
        return getPreferences().getBoolean("PREF_KEY_UNLOCK_DRINK", false);
    }

    public static void setUnlockDrink(boolean unlockDrink) {
        getPreferences().edit().putBoolean("PREF_KEY_UNLOCK_DRINK", unlockDrink).commit();
    }

    // ---- refresh requests ----

    public static boolean hasPendingUpdate() {
        return getPreferences().getBoolean("PREF_PENDING_UPDATE", false);
    }

    public static void setPendingUpdate(boolean pending) {
        getPreferences().edit().putBoolean("PREF_PENDING_UPDATE", pending).commit();
    }

    /**
     * Asks the history screen to reload: it listens for PREF_REFRESH_BAR, and the stored value
     * flips on each request so every request is a change.
     */
    public static void setRefreshBar(boolean refresh) {
        if (refresh) {
            SharedPreferences preferences = getPreferences();
            preferences.edit().putBoolean("PREF_REFRESH_BAR", !preferences.getBoolean("PREF_REFRESH_BAR", false)).commit();
        }
    }
}
