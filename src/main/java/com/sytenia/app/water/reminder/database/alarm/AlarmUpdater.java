package com.sytenia.app.water.reminder.database.alarm;

import android.content.Context;

import com.sytenia.app.water.reminder.database.Alarm;

/**
 * Writes alarm changes to the Alarms table through the dur provider, which tells its observers
 * (the reminder schedule among them). Rows are found by their hour and minute.
 */
public class AlarmUpdater {

    public static volatile AlarmUpdater instance = null;

    public static AlarmUpdater getInstance() {
        if (instance == null) {
            synchronized (AlarmUpdater.class) {
                if (instance == null) {
                    instance = new AlarmUpdater();
                }
            }
        }
        return instance;
    }

    /**
     * Stores alarm in the row of the alarm at old's time.
     */
    public void updateAlarm(Context context, Alarm alarm, Alarm old) {
        context.getContentResolver().update(dur.CONTENT_URI, alarm.toValues(), "Hour = ? AND Minute = ?",
                new String[]{String.valueOf(old.hour), String.valueOf(old.minute)});
    }

    public void addAlarm(Context context, Alarm alarm) {
        context.getContentResolver().insert(dur.CONTENT_URI, alarm.toValues());
    }

    public void deleteAlarm(Context context, Alarm alarm) {
        context.getContentResolver().delete(dur.CONTENT_URI, "Hour = ? AND Minute = ?",
                new String[]{String.valueOf(alarm.hour), String.valueOf(alarm.minute)});
    }
}
