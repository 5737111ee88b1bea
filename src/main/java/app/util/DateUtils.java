package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day, month and year tests on millisecond timestamps, in the device's time zone.
 * Times of day (wake-up, bedtime) are stored as milliseconds after the start of a day.
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Midnight at the start of the day holding the given time.
     */
    public static long getDayStart(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long getTodayStart() {
        return getDayStart(now());
    }

    /**
     * A drink belongs to the daily record of the calendar day it was taken on.
     */
    public static long getRecordStartTime(long drinkTime) {
        return getDayStart(drinkTime);
    }

    public static long toTimeOfDay(int hourOfDay, int minute) {
        return (hourOfDay * 60L + minute) * 60 * 1000L;
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long time) {
        return isSameDay(time, now());
    }

    public static boolean isSameMonth(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
    }

    public static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }

    /**
     * Whole calendar days between the two times, whatever their order: 0 on the same day, 1 from
     * any time yesterday to any time today. Rounding keeps a daylight-saving day at one day.
     */
    public static int daysBetween(long a, long b) {
        return (int) Math.abs(Math.round((getDayStart(b) - getDayStart(a)) / (double) DAY_MILLIS));
    }

    /**
     * Number of days in a month; month runs from 1 (January) to 12.
     */
    public static int daysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The clock time of a timestamp as "HH:mm".
     */
    public static String formatTime(long time) {
        return formatTime(time, Locale.getDefault());
    }

    public static String formatTime(long time, Locale locale) {
        return new SimpleDateFormat("HH:mm", locale).format(new Date(time));
    }
}
