/*
 * Keeps the drink records in the DrinkRecords table, with one DrinkDailySubRecords row per day
 * that the records point to through DateId. Every write and query is posted to one background
 * HandlerThread, so they run one at a time in posting order and never on the caller's thread.
 * clearRecords announces the change on the content URI and posts observer refreshes to the main
 * thread. Query results go to the caller's handler, or to the main thread when there is none.
 */
package app.drink;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.database.drink.DrinkContract;
import com.sytenia.app.water.reminder.database.drink.DrinkDbHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.DateUtils;

/**
 * The drink records. Writes and queries run on workerHandler; observers and results are handed
 * back on handler, which runs on the main thread.
 */
public class DrinkRecordStore {

    /**
     * getInstance creates this lazily under double-checked locking, and volatile makes the
     * finished store visible to every thread that reads it.
     */
    public static volatile DrinkRecordStore instance = null;

    public final DrinkDbHelper database;
    public final Handler handler;
    public final Handler workerHandler;
    /**
     * Copy-on-write, so observers may be added or removed while a refresh on the main thread is
     * looping over them.
     */
    public final List<StoreObserver> observers = new CopyOnWriteArrayList<>();

    /**
     * Told on the main thread after records were added, changed or deleted.
     */
    public interface StoreObserver {
        void refresh();
    }

    /**
     * Gets the daily records (one DailyRecord a day) that RecordsLoadTask loads.
     */
    public interface RecordsListener {
        void onMessageRecordsLoaded(List<DailyRecord> records);
    }

    /**
     * Gets the drink records of a time span.
     */
    public interface RecordsCallback {
        void onWeekRecordsLoaded(List<DrinkRecord> records);
    }

    public static DrinkRecordStore getInstance() {
        if (instance == null) {
            synchronized (DrinkRecordStore.class) {
                if (instance == null) {
                    instance = new DrinkRecordStore();
                }
            }
        }
        return instance;
    }

    /**
     * Every database task of this store runs on this thread's looper, one after another in the
     * order it was posted.
     */
    private DrinkRecordStore() {
        database = new DrinkDbHelper(WaterApp.appContext);
        handler = new Handler(Looper.getMainLooper());
        HandlerThread thread = new HandlerThread("drink_record_store");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    /**
     * Maps a record to the DrinkRecords columns; the cup flag becomes 1 or 0, and readRecords
     * turns it back into a boolean with != 0.
     */
    public static ContentValues toValues(DrinkRecord record) {
        ContentValues values = new ContentValues();
        values.put("DrinkTime", record.time);
        values.put("Amount", record.amount);
        values.put("CupAmount", record.cup.amount);
        values.put("CupCustomized", record.cup.customized ? 1 : 0);
        return values;
    }

    /**
     * Returns at once; the row is written later on the worker thread.
     */
    public void addRecord(DrinkRecord record) {
        workerHandler.post(new UpsertDrinkRecordTask(this, toValues(record)));
    }

    /**
     * Replaces the record drunk at drinkTime with the given one.
     */
    public void updateRecord(long drinkTime, DrinkRecord record) {
        workerHandler.post(new UpdateDrinkRecordTask(this, toValues(record), drinkTime));
    }

    public void deleteRecord(long drinkTime) {
        workerHandler.post(new DeleteDrinkRecordTask(this, drinkTime));
    }

    /**
     * Empties both tables (reset data), then tells the observers.
     */
    public void clearRecords() {
        // Both tables are emptied before the change is announced, so an observer that reloads in
        // refresh sees them empty.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                database.delete("DrinkRecords", null, null);
                database.delete("DrinkDailySubRecords", null, null);
                WaterApp.appContext.getContentResolver().notifyChange(DrinkContract.CONTENT_URI, null);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (StoreObserver observer : observers) {
                            observer.refresh();
                        }
                    }
                });
            }
        });
    }

    /**
     * The row id of the daily record of the day starting at dayStart, or -1 when there is none.
     */
    public long getDailySubRecordId(long dayStart) {
        // Matches the Date column exactly, so dayStart must be the stored day start itself, not
        // any other time within that day.
        Cursor cursor = database.getReadableDatabase().rawQuery(
                "SELECT _id FROM DrinkDailySubRecords WHERE Date = ?",
                new String[]{String.valueOf(dayStart)});
        // The finally closes the cursor on both the found path and the -1 path.
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Today's records, newest first.
     */
    public void loadRecords(final RecordsCallback listener, final Handler resultHandler) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // When today has no day row, dateId is -1 and the records are selected by that
                // value.
                long dateId = getDailySubRecordId(DateUtils.getRecordStartTime(System.currentTimeMillis()));
                deliver(readRecords("DateId = ?", new String[]{String.valueOf(dateId)}), listener, resultHandler);
            }
        });
    }

    /**
     * The records drunk from `from` to `to` (both included), newest first.
     */
    public void queryDrinkRecords(final long from, final long to, final RecordsCallback listener,
                                  final Handler resultHandler) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // When from is greater than to, the condition selects nothing and the listener
                // gets an empty list.
                deliver(readRecords("DrinkTime >= ? AND DrinkTime <= ?",
                        new String[]{String.valueOf(from), String.valueOf(to)}), listener, resultHandler);
            }
        });
    }

    /**
     * Runs on the calling thread, which for this store's own queries is the worker. The order of
     * the projection fixes the indexes 0 to 3 read below, and rows come newest first.
     */
    public final List<DrinkRecord> readRecords(String selection, String[] selectionArgs) {
        List<DrinkRecord> list = new ArrayList<>();
        Cursor cursor = database.getReadableDatabase().query("DrinkRecords",
                new String[]{"DrinkTime", "Amount", "CupAmount", "CupCustomized"},
                selection, selectionArgs, null, null, "DrinkTime DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new DrinkRecord(cursor.getLong(0), cursor.getFloat(1), cursor.getFloat(2),
                        cursor.getInt(3) != 0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * A null resultHandler falls back to the main-thread handler; the listener gets the same list
     * that was built on the worker.
     */
    public final void deliver(final List<DrinkRecord> records, final RecordsCallback listener, Handler resultHandler) {
        (resultHandler != null ? resultHandler : handler).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeekRecordsLoaded(records);
            }
        });
    }
}
