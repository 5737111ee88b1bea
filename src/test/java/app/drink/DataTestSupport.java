package app.drink;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sytenia.app.water.reminder.alarm.work.WorkProcessHelper;

import java.util.Calendar;

/**
 * Fresh singletons per test (each test has its own files; the worker threads of the last test are
 * stopped, so none runs into the next test's start) and a way to let the worker threads finish.
 */
public final class DataTestSupport {

    public static void reset() {
        if (DrinkRecordStore.instance != null) {
            DrinkRecordStore.instance.workerHandler.getLooper().quit();
        }
        if (WorkProcessHelper.instance != null && WorkProcessHelper.instance.thread != null) {
            WorkProcessHelper.instance.thread.quit();
        }
        DrinkRecordStore.instance = null;
        WorkProcessHelper.instance = null;
        ReminderAlarmManager.instance = null;
        ReminderAlarmManager.reminderPolicy = new ReminderPolicy();
    }

    public static void flush() {
        for (int i = 0; i < 2; i++) {
            if (DrinkRecordStore.instance != null) {
                shadowOf(DrinkRecordStore.instance.workerHandler.getLooper()).idle();
            }
            if (WorkProcessHelper.instance != null && WorkProcessHelper.instance.handler != null) {
                shadowOf(WorkProcessHelper.instance.handler.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The time of day hour:minute, dayOffset days from the day of base. */
    public static long at(long base, int dayOffset, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(base);
        cal.add(Calendar.DATE, dayOffset);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
