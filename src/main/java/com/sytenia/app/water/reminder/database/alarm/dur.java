/*
 * A content provider for the Alarms table in the AlarmDbHelper database, answering only at
 * CONTENT_URI. Any other URI is ignored: insert and query return null, and delete and update
 * return 0. Each write at the matching URI notifies CONTENT_URI observers, so readers can query
 * again. call offers two operations: reopening the database helper, and replacing the whole table
 * with a parcelled list of alarms.
 */
package com.sytenia.app.water.reminder.database.alarm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.database.Alarm;

import java.util.List;

public class dur extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.sytenia.app.water.reminder.database.alarm");
    /**
     * Created in onCreate, and replaced when call receives METHOD_UPDATE_ALARMS_DB_HELPER.
     */
    public AlarmDbHelper dbHelper;

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new AlarmDbHelper(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // The URI must match exactly. The method returns null even after a successful insert, so
        // callers get no row URI.
        if (uri.equals(CONTENT_URI)) {
            this.dbHelper.getWritableDatabase().insert("Alarms", null, contentValues);
            WaterApp.appContext.getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        if (uri.equals(CONTENT_URI)) {
            count = this.dbHelper.getWritableDatabase().delete("Alarms", selection, selectionArgs);
            // The notification is sent even when no rows were deleted.
            WaterApp.appContext.getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int count = 0;
        if (uri.equals(CONTENT_URI)) {
            count = this.dbHelper.getWritableDatabase().update("Alarms", contentValues, selection, selectionArgs);
            WaterApp.appContext.getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.equals(CONTENT_URI)) {
            // No grouping or having clause is applied, so the rows come back as selected and
            // ordered by the caller.
            return this.dbHelper.getReadableDatabase().query("Alarms", projection, selection, selectionArgs, null, null, sortOrder);
        }
        return null;
    }

    @Override
    public Bundle call(String methodName, String arg, Bundle extras) {
        Bundle result = new Bundle();
        int hashCode = methodName.hashCode();
        int method;
        if (hashCode != 592812586) {
            if (hashCode == 841343251 && methodName.equals("METHOD_REFRESH_ALARMS_TABLE")) {
                method = 1;
            } else {
                method = -1;
            }
        } else if (methodName.equals("METHOD_UPDATE_ALARMS_DB_HELPER")) {
            method = 0;
        } else {
            method = -1;
        }
        if (method == 0) {
            // The old helper is closed before a new one is created, so later database calls open a
            // new connection.
            this.dbHelper.close();
            this.dbHelper = new AlarmDbHelper(getContext());
        } else if (method == 1 && extras != null) {
            // The Bundle needs the app's class loader to unparcel the Alarm objects in the list.
            extras.setClassLoader(dur.class.getClassLoader());
            List<Alarm> alarms = extras.getParcelableArrayList("EXTRA_ALARM_LIST");
            // A missing or empty list leaves the table untouched and sends no notification.
            if (!(alarms == null || alarms.isEmpty())) {
                // Replaces the whole table with the given alarms in one multi-row insert
                SQLiteDatabase db = this.dbHelper.getWritableDatabase();
                db.execSQL("delete from Alarms");
                StringBuilder stringBuilder = new StringBuilder();
                // Two alarms, one enabled at 7:30 with mask a and one disabled at 21:05 with mask
                // b, produce "(1, 7, 30, a), (0, 21, 5, b)". A comma separates rows but does not
                // follow the last one.
                for (int i = 0; i < alarms.size(); i++) {
                    stringBuilder.append("(");
                    stringBuilder.append(alarms.get(i).enabled ? 1 : 0);
                    stringBuilder.append(", ");
                    stringBuilder.append(alarms.get(i).hour);
                    stringBuilder.append(", ");
                    stringBuilder.append(alarms.get(i).minute);
                    stringBuilder.append(", ");
                    stringBuilder.append(alarms.get(i).weekInfo.selectedDays);
                    stringBuilder.append(")");
                    if (i < alarms.size() - 1) {
                        stringBuilder.append(", ");
                    }
                }
                // The column list follows the same order as the values in each row: Enable, Hour,
                // Minute, SelectedDaysOfWeek.
                db.execSQL(new StringBuilder("INSERT INTO Alarms (Enable, Hour, Minute, SelectedDaysOfWeek )values ").append(stringBuilder.toString()).toString());
                WaterApp.appContext.getContentResolver().notifyChange(CONTENT_URI, null);
            }
        }
        // Both operations return an empty Bundle, and so does an unknown name.
        return result;
    }
}
