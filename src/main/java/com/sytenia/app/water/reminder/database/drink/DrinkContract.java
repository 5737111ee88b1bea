package com.sytenia.app.water.reminder.database.drink;

import android.net.Uri;

/**
 * Names of the drink tables; CONTENT_URI is what observers of drink changes watch.
 */
public final class DrinkContract {

    public static final String AUTHORITY = "com.sytenia.app.water.reminder.database.drink";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    public static final String TABLE_RECORDS = "DrinkRecords";
    public static final String TABLE_DAILY = "DrinkDailySubRecords";

    private DrinkContract() {
    }
}
