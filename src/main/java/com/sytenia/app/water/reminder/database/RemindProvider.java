package com.sytenia.app.water.reminder.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.drink.ReminderAlarmManager;

/**
 * Exposes reminder scheduling only through call(). The query, insert, update and delete methods do
 * nothing.
 */
public class RemindProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.sytenia.app.water.reminder.database.remind");

    @Override
    public boolean onCreate() {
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
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String str, String[] strArr) {
        return 0;
    }

    @Override
    public Bundle call(String str, String str2, Bundle bundle) {
        Bundle bundle2 = new Bundle();
        // The hash picks a candidate and equals() then confirms it, because different names can
        // share a hash code.
        int hashCode = str.hashCode();
        // Maps the method name to a case index, -1 when unknown
        int method;
        if (hashCode != -1941879345) {
            if (hashCode != 432352646) {
                if (hashCode == 1941099778 && str.equals("METHOD_GET_NEXT_REMIND_TIME")) {
                    method = 2;
                } else {
                    method = -1;
                }
            } else if (str.equals("METHOD_GET_SHOW_TO_USER_NEXT_REMIND_TIME")) {
                method = 1;
            } else {
                method = -1;
            }
        } else if (str.equals("METHOD_UPDATE_REMIND_ALARM")) {
            method = 0;
        } else {
            method = -1;
        }
        long j;
        String str3;
        if (method != 0) {
            if (method != 1) {
                if (method != 2) {
                    // Unknown method names get an empty Bundle.
                    return bundle2;
                }
                // This path refreshes the remind time before reading it. The show-to-user path
                // reads the current value without a refresh.
                ReminderAlarmManager.getInstance().refreshRemindTime();
                j = ReminderAlarmManager.getInstance().getNextRemindTime();
                str3 = "EXTRA_NEXT_REMIND_TIME";
            } else {
                j = ReminderAlarmManager.getInstance().getNextRemindTime();
                str3 = "EXTRA_SHOW_TO_USER_NEXT_REMIND_TIME";
            }
            // Both time queries return a single long under their own extra key.
            bundle2.putLong(str3, j);
            return bundle2;
        }
        // Only reschedules the alarm. The returned Bundle stays empty.
        ReminderAlarmManager.getInstance().scheduleAlarm();
        return bundle2;
    }
}
