package com.sytenia.app.water.reminder.database.alarm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sytenia.app.water.reminder.database.Alarm;

import java.util.ArrayList;
import java.util.List;

import app.drink.alarm.AlarmManagerHelper;

/**
 * Opens the alarm database whose Alarms table the dur provider serves. A new table starts with
 * the default alarms between the wake-up and bed times.
 */
public class AlarmDbHelper extends SQLiteOpenHelper {

    public AlarmDbHelper(Context context) {
        super(context, "alarm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT, Enable INTEGER, "
                + "Hour INTEGER, Minute INTEGER, SelectedDaysOfWeek INTEGER)");
        for (Alarm alarm : AlarmManagerHelper.buildDefaultAlarms()) {
            db.insert("Alarms", null, alarm.toValues());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every alarm of the table, earliest time of day first, read through the dur provider.
     */
    public static List<Alarm> readAlarms(Context context) {
        List<Alarm> alarms = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(dur.CONTENT_URI, null, null, null, "Hour, Minute");
        if (cursor == null) {
            return alarms;
        }
        try {
            while (cursor.moveToNext()) {
                alarms.add(Alarm.fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return alarms;
    }
}
