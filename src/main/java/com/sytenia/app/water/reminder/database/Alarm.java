package com.sytenia.app.water.reminder.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.sytenia.app.water.reminder.activity.schedule.WeekInfo;

/**
 * One row of the Alarms table: a reminder time of day, the days it rings on and whether it is on.
 */
public class Alarm implements Parcelable {

    public boolean enabled;
    public int hour;
    public int minute;
    public WeekInfo weekInfo;

    /**
     * A new alarm is on, every day.
     */
    public Alarm(int hour, int minute) {
        this(true, hour, minute, WeekInfo.ALL_DAYS);
    }

    public Alarm(boolean enabled, int hour, int minute, int selectedDays) {
        this.enabled = enabled;
        this.hour = hour;
        this.minute = minute;
        this.weekInfo = new WeekInfo(selectedDays);
    }

    public Alarm(Parcel in) {
        this(in.readByte() != 0, in.readInt(), in.readInt(), in.readInt());
    }

    /**
     * Reads the row the cursor is on; the cursor holds the four columns of the table.
     */
    public static Alarm fromCursor(Cursor cursor) {
        return new Alarm(cursor.getInt(cursor.getColumnIndexOrThrow("Enable")) != 0,
                cursor.getInt(cursor.getColumnIndexOrThrow("Hour")),
                cursor.getInt(cursor.getColumnIndexOrThrow("Minute")),
                cursor.getInt(cursor.getColumnIndexOrThrow("SelectedDaysOfWeek")));
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("Enable", enabled ? 1 : 0);
        values.put("Hour", hour);
        values.put("Minute", minute);
        values.put("SelectedDaysOfWeek", weekInfo.selectedDays);
        return values;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(weekInfo.selectedDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Alarm> CREATOR = new Parcelable.Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };
}
