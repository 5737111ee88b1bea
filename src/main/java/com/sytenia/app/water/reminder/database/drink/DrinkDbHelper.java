/*
 * Creates the two drink tables the first time the file is opened, and offers thin insert, update
 * and delete wrappers that each run on the writable database with the table and where clause the
 * caller passes.
 */
package com.sytenia.app.water.reminder.database.drink;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the drink database: DrinkRecords, one row per drink, each linked by DateId to the
 * DrinkDailySubRecords row of its day, which keeps that day's target and wake-up time.
 */
public class DrinkDbHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "drink.db";

    public DrinkDbHelper(Context context) {
        // The schema version is 1 and onUpgrade does nothing, so the tables are only built by
        // onCreate, on a new database file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE DrinkDailySubRecords (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Date INTEGER NOT NULL, DrinkTarget REAL, WakeUpTime INTEGER)");
        // DateId is a plain INTEGER with no declared foreign key, so keeping it equal to a
        // DrinkDailySubRecords _id is up to the code that writes the rows.
        db.execSQL("CREATE TABLE DrinkRecords (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "DrinkTime INTEGER NOT NULL, Amount REAL, CupAmount REAL, CupCustomized INTEGER, DateId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row's id, or -1 when SQLite rejects the row, for example one without a
        // DrinkTime or Date.
        return getWritableDatabase().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) {
        // Returns the number of rows changed; a null where changes every row of the table.
        return getWritableDatabase().update(table, values, where, whereArgs);
    }

    public int delete(String table, String where, String[] whereArgs) {
        return getWritableDatabase().delete(table, where, whereArgs);
    }
}
