/*
 * Sets up a wrapped context for the whole process and, on every launch after the first, starts
 * background work and the reminder alarm. attachBaseContext stores the application context and a
 * ContextWrapperHelper in static fields, which MainActivity reads when it attaches its own
 * context. initAppState compares the current time with a stored expected time to record whether
 * reminders were missed while the process was stopped, and MainActivity later reads that record to
 * prompt the user. The helper's wrap is called again on creation and on configuration changes.
 */
package com.sytenia.app.water.reminder;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import b.q.AppFlags;

import app.drink.ReminderAlarmManager;
import app.drink.ReminderPolicy;
import com.sytenia.app.water.reminder.alarm.work.WorkProcessHelper;
import com.sytenia.app.water.reminder.ContextWrapperHelper;
import app.prefs.PreferenceHelper;

public class WaterApp extends Application {

    public static Context appContext;
    public static ContextWrapperHelper appHelper;

    public static void initAppState() {
        // Clears the first-run flag first, so later process starts run this method from
        // attachBaseContext.
        AppFlags.setFirstRun(false);
        WorkProcessHelper.getInstance().start("work_process_work_thread");
        ReminderAlarmManager alarmManager = ReminderAlarmManager.getInstance();
        // A fresh policy is assigned to the shared static field before alarmManager.start(), so
        // the start uses it.
        ReminderPolicy reminderPolicy = ReminderAlarmManager.reminderPolicy = new ReminderPolicy();
        Log.d("App", "Robin: " + System.currentTimeMillis() + " expected = " + PreferenceHelper.getExpectedTime());
        // Example: with an expected time of 10:00, a time of 10:05 with notifications due sets the
        // stopped flag and the unlock alert, while 09:55 clears the flag. An equal time, or a past
        // time with no notification due, leaves the flag as it was.
        if (reminderPolicy.shouldNotify() && System.currentTimeMillis() > PreferenceHelper.getExpectedTime()) {
            PreferenceHelper.setHasForcedStopped(true);
            PreferenceHelper.getPreferences().edit().putBoolean("PREF_KEY_UNLOCK_ALERT", true).commit();
        } else if (System.currentTimeMillis() < PreferenceHelper.getExpectedTime()) {
            PreferenceHelper.setHasForcedStopped(false);
        }
        alarmManager.start();
    }

    @Override
    public void attachBaseContext(Context base) {
        Log.d("WaterApp", "Robin: attachBaseContext");
        // Both static fields are assigned before super.attachBaseContext, because activities call
        // appHelper.wrap when they attach.
        appContext = this;
        appHelper = new ContextWrapperHelper(base);
        super.attachBaseContext(appHelper.wrap(base));
        // On first run the setup is skipped; SplashActivity sends the user to SetupActivity in
        // that case.
        if (AppFlags.isFirstRun()) return;
        initAppState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The wrap result is discarded here; only the call is made again after the configuration
        // changes.
        appHelper.wrap(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("WaterApp", "Robin: onCreate");
        appHelper.wrap(this);
    }
}
