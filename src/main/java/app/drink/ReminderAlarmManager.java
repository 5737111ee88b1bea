/*
 * Works out when the next drink reminder is due and keeps one exact wake-up alarm aimed at
 * AlarmReceiver for that time. A single lazily created instance reads the due time from a shared
 * ReminderPolicy, saves it in preferences, and skips rescheduling when the stored expected time
 * already matches. start() schedules once on the work thread, and again after each change to the
 * alarms content, resetting the policy first. The static helpers go through the RemindProvider
 * instead, asking it for the time to show the user or to update the alarm.
 */
package app.drink;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import b.q.AppFlags;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.alarm.work.WorkProcessHelper;
import com.sytenia.app.water.reminder.database.alarm.dur;
import com.sytenia.app.water.reminder.database.RemindProvider;
import com.sytenia.app.water.reminder.service.AlarmReceiver;

import app.prefs.PreferenceHelper;

public class ReminderAlarmManager {

    public static volatile ReminderAlarmManager instance = null;
    public static ReminderPolicy reminderPolicy;

    static {
        Uri.parse(RemindProvider.CONTENT_URI + "/remind_succeed");
        reminderPolicy = new ReminderPolicy();
    }

    /**
     * Double-checked locking: the field is volatile, so a thread that sees it non-null also sees
     * the fully built instance.
     */
    public static ReminderAlarmManager getInstance() {
        if (instance == null) {
            synchronized (ReminderAlarmManager.class) {
                if (instance == null) {
                    instance = new ReminderAlarmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to Integer.MAX_VALUE, not Long.MAX_VALUE, when there is no policy.
     */
    public final long getPolicyRemindTime() {
        if (reminderPolicy == null)
            return Integer.MAX_VALUE;
        return reminderPolicy.calculateRemindTime();
    }


    public final long getNextRemindTime() {
        if (reminderPolicy == null) {
            return Integer.MAX_VALUE;
        }
        long remindTime = getPolicyRemindTime();
        Log.d("dtu", "Sam: time " + remindTime);
        // The upper bound is remindTime + 0, so the window has zero width and a saved time is kept
        // only if it equals the policy time and is not yet past. For example, with a policy time
        // of 10:00, a saved 10:00 is kept, but a saved 10:05 is replaced by 10:00 and written
        // back.
        long savedNextRemindTime = PreferenceHelper.getPreferences().getLong("PREF_KEY_NEXT_DRINK_REMIND_TIME", 0);
        // Keep the saved time while it is still ahead and within the policy's window
        if (System.currentTimeMillis() <= savedNextRemindTime && remindTime <= savedNextRemindTime && savedNextRemindTime <= remindTime + 0)
            return savedNextRemindTime;
        else {
            PreferenceHelper.getPreferences().edit().putLong("PREF_KEY_NEXT_DRINK_REMIND_TIME", remindTime).commit();
            return remindTime;
        }
    }

    public final void scheduleAlarm() {
        if (reminderPolicy != null) {
            long expectedRemindTime = getNextRemindTime();

            // Exits early when the last successfully scheduled alarm is already for this time, so
            // repeated calls do not recreate it.
            long remindTime = PreferenceHelper.getExpectedTime();
            if (remindTime == expectedRemindTime) {
                Log.d("dtu", "Sam: đã set time return ");
                return;
            }
            // Cancel the pending alarm before scheduling a new one
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    WaterApp.appContext, 0,
                    new Intent(WaterApp.appContext, AlarmReceiver.class),
                    PendingIntent.FLAG_NO_CREATE);
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so cancelling
            // happens only if an alarm was set before. Cancelling both the alarm and the
            // PendingIntent lets the lookup below return null.
            if (pendingIntent != null) {
                AlarmManager alarmManager = (AlarmManager) WaterApp.appContext.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
            }

            if (reminderPolicy.isRemindEnabled()) {
                PendingIntent pendingIntentRemind = PendingIntent.getBroadcast(
                        WaterApp.appContext, 0,
                        new Intent(WaterApp.appContext, AlarmReceiver.class),
                        PendingIntent.FLAG_NO_CREATE);
                if (pendingIntentRemind == null) {
                    // No alarm is set while AppFlags.isFirstRun() returns true.
                    boolean isCurrentUserSilent = AppFlags.isFirstRun();
                    if (!isCurrentUserSilent) {
                        PendingIntent pIntent = PendingIntent.getBroadcast(
                                WaterApp.appContext, 0,
                                new Intent(WaterApp.appContext, AlarmReceiver.class),
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) WaterApp.appContext.getSystemService(Context.ALARM_SERVICE);
                        try {
                            // Uses the most exact wake-up call each API level offers:
                            // setExactAndAllowWhileIdle from M, which also fires in Doze, setExact
                            // from KitKat, and plain set before that.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expectedRemindTime, pIntent);
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                alarmManager.setExact(AlarmManager.RTC_WAKEUP, expectedRemindTime, pIntent);
                            else
                                alarmManager.set(AlarmManager.RTC_WAKEUP, expectedRemindTime, pIntent);
                        } catch (SecurityException refused) {
                            // Not recorded, so a later call tries this time again.
                            return;
                        }
                        // The time is recorded once the alarm is set, so a later call for the same
                        // time returns early.
                        PreferenceHelper.getPreferences().edit()
                                .putLong("PREF_KEY_EXPECTED_NEXT_DRINK_REMIND_TIME", expectedRemindTime)
                                .commit();
                        Log.d("dtu", "Sam: setExpectedRemind " + expectedRemindTime);
                    }
                }
            }
        }
    }

    public static long getShowToUserNextRemindTime() {
        // Asks the provider through AppFlags.call. Long.MAX_VALUE is returned when the call gives
        // no bundle or the bundle lacks the key.
        Bundle bundle = AppFlags.call(RemindProvider.CONTENT_URI,
                "METHOD_GET_SHOW_TO_USER_NEXT_REMIND_TIME", null);
        if (bundle != null) {
            return bundle.getLong("EXTRA_SHOW_TO_USER_NEXT_REMIND_TIME", Long.MAX_VALUE);
        }
        return Long.MAX_VALUE;
    }

    public static void requestAlarmUpdate() {
        // Only triggers the provider method; any returned bundle is ignored.
        AppFlags.call(RemindProvider.CONTENT_URI,
                "METHOD_UPDATE_REMIND_ALARM", null);
    }

    /**
     * Schedules the next reminder on the work thread, and again whenever the Alarms table
     * changes (after the policy has forgotten the old alarms).
     */
    public final void start() {
        // The observer is built with the work handler, so onChange runs on the same thread as
        // ScheduleTask. notifyForDescendants is false, so only changes reported for
        // dur.CONTENT_URI itself are delivered.
        Handler workHandler = WorkProcessHelper.getInstance().handler;
        WaterApp.appContext.getContentResolver().registerContentObserver(dur.CONTENT_URI, false,
                new AlarmsObserver(workHandler));
        workHandler.post(new ScheduleTask());
    }

    /**
     * Makes the policy read the alarms again before the next time is worked out.
     */
    public final void refreshRemindTime() {
        resetPolicy();
    }

    class ScheduleTask implements Runnable {
        @Override
        public final void run() {
            scheduleAlarm();
        }
    }

    class AlarmsObserver extends ContentObserver {
        AlarmsObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange) {
            // The reset comes first, so scheduleAlarm asks the policy for a time only after it has
            // been reset for the changed alarms.
            resetPolicy();
            scheduleAlarm();
        }
    }

    public static void resetPolicy() {
        if (reminderPolicy != null) {
            reminderPolicy.reset();
        }
    }
}
