package com.sytenia.app.water.reminder.database.drink;

import android.net.Uri;

/**
 * CONTENT_URI is what observers of drink changes watch.
 */
public final class DrinkContract {

    public static final Uri CONTENT_URI = Uri.parse("content://com.sytenia.app.water.reminder.database.drink");
}
