/*
 * Exposes no table data, since its query, insert, update and delete methods return null or 0.
 * Instead it serves named operations through call, all backed by the ReminderAlarmManager
 * singleton. One operation schedules the reminder alarm. The other two return the next reminder
 * time in a Bundle, each under its own key.
 */
package com.sytenia.app.water.reminder.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.drink.ReminderAlarmManager;

public class RemindProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.sytenia.app.water.reminder.database.remind");

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String methodName, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // The hash checks narrow the candidates and equals confirms the name, so a different
        // string with a matching hash still maps to -1.
        int hashCode = methodName.hashCode();
        // Maps the method name to a case index, -1 when unknown
        int method;
        if (hashCode != -1941879345) {
            if (hashCode != 432352646) {
                if (hashCode == 1941099778 && methodName.equals("METHOD_GET_NEXT_REMIND_TIME")) {
                    method = 2;
                } else {
                    method = -1;
                }
            } else if (methodName.equals("METHOD_GET_SHOW_TO_USER_NEXT_REMIND_TIME")) {
                method = 1;
            } else {
                method = -1;
            }
        } else if (methodName.equals("METHOD_UPDATE_REMIND_ALARM")) {
            method = 0;
        } else {
            method = -1;
        }
        long time;
        String key;
        if (method != 0) {
            if (method != 1) {
                if (method != 2) {
                    // An unknown method name returns an empty Bundle.
                    return result;
                }
                // The time is refreshed before it is read, so this call returns a recomputed
                // value. The show-to-user branch returns the current value without refreshing it.
                ReminderAlarmManager.getInstance().refreshRemindTime();
                time = ReminderAlarmManager.getInstance().getNextRemindTime();
                key = "EXTRA_NEXT_REMIND_TIME";
            } else {
                time = ReminderAlarmManager.getInstance().getNextRemindTime();
                key = "EXTRA_SHOW_TO_USER_NEXT_REMIND_TIME";
            }
            result.putLong(key, time);
            return result;
        }
        // The update call schedules the alarm and returns an empty Bundle.
        ReminderAlarmManager.getInstance().scheduleAlarm();
        return result;
    }
}
