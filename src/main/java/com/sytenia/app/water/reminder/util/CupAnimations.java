package com.sytenia.app.water.reminder.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.notification.NotificationIds;

/**
 * Shared UI helpers: the cup animations from assets, the plain settings dialog, and the weekday,
 * month and language names in the app's chosen language. The names are kept until the language
 * changes (init, update and refresh reload them).
 */
public class CupAnimations {

    /** An empty code stands for "follow the system language". */
    private static final List<String> LANGUAGE_CODES = Arrays.asList(
            "", "en", "ar", "de", "es", "fr", "hi", "in", "it", "ja", "ko", "pt", "ru", "th", "tr", "vi", "zh");

    private static Locale locale;
    private static String[] weekdays;
    private static String[] shortWeekdays;
    private static String[] months;
    private static String[] shortMonths;
    private static List<String> languageNames;

    /**
     * Loads a cup animation from assets ("cup200" plays assets/cup200.json) at the given speed.
     */
    public static void setupAnimation(LottieAnimationView view, String name, float speed, boolean loop) {
        view.setAnimation(name + ".json");
        view.setSpeed(speed);
        view.loop(loop);
    }

    /**
     * A dialog without a title bar; the caller sets its content view.
     */
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Opens the system list where the user lets the app ignore battery optimisation, so its
     * reminders are not stopped again.
     */
    public static void openBatterySettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }

    /**
     * The user has opened the main screen, so the pending reminder notification is removed.
     */
    public static void onMainOpened() {
        ((NotificationManager) WaterApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(NotificationIds.reminderNotificationId);
    }

    /**
     * Works out the locale of the language the app shows.
     */
    public static void init() {
        String code = WaterApp.appHelper.getLanguage();
        locale = TextUtils.isEmpty(code) ? Locale.getDefault() : Locale.forLanguageTag(code);
    }

    /**
     * Reloads the weekday and month names in the current locale.
     */
    public static void update() {
        if (locale == null) {
            init();
        }
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(locale);
        weekdays = symbols.getWeekdays();
        shortWeekdays = symbols.getShortWeekdays();
        months = symbols.getMonths();
        shortMonths = symbols.getShortMonths();
    }

    /**
     * Reloads the language names: the "default" entry in the current language, the others each
     * in its own language.
     */
    public static void refresh() {
        String defaultName = WaterApp.appHelper.getString(WaterApp.appContext, R.string.str_default);
        List<String> names = new ArrayList<>();
        for (String code : LANGUAGE_CODES) {
            if (TextUtils.isEmpty(code)) {
                names.add(defaultName);
            } else {
                Locale own = Locale.forLanguageTag(code);
                String name = own.getDisplayLanguage(own);
                names.add(name.substring(0, 1).toUpperCase(own) + name.substring(1));
            }
        }
        languageNames = names;
    }

    /**
     * @param day 0 for Sunday to 6 for Saturday
     */
    public static String getWeekdayName(int day, boolean abbreviated) {
        if (weekdays == null) {
            update();
        }
        return (abbreviated ? shortWeekdays : weekdays)[Calendar.SUNDAY + day];
    }

    /**
     * @param month 0 for January to 11 for December, as in Calendar.MONTH
     */
    public static String getMonthName(int month, boolean abbreviated) {
        if (months == null) {
            update();
        }
        return (abbreviated ? shortMonths : months)[month];
    }

    public static List<String> getLanguageCodes() {
        return LANGUAGE_CODES;
    }

    public static List<String> getLanguageNames() {
        if (languageNames == null) {
            refresh();
        }
        return languageNames;
    }
}
