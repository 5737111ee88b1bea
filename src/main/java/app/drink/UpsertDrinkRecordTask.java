/*
 * Inserts one drink record, first making sure a daily sub record exists for its day and linking
 * the record to it through DateId. Listeners and store observers are told once, after the drink
 * row is inserted.
 */
package app.drink;

import android.content.ContentValues;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.database.drink.DrinkContract;

import app.util.DateUtils;
import app.prefs.PreferenceHelper;

public class UpsertDrinkRecordTask implements Runnable {
    public final DrinkRecordStore owner;
    public final ContentValues values;

    @Override
    public final void run() {
        try {
            // A missing DrinkTime unboxes null and throws; the catch below only prints the trace,
            // so nothing is inserted or notified.
            long drinkTime = values.getAsLong("DrinkTime");
            long dayStart = DateUtils.getRecordStartTime(drinkTime);
            long dateId = owner.getDailySubRecordId(dayStart);
            // Create the daily sub record when none exists for this date yet
            if (dateId == -1) {
                // A new day's sub record takes the target and wake-up time current at insert time,
                // so later preference changes do not alter a day already recorded.
                float target = PreferenceHelper.getDrinkTarget();
                long wakeUpTime = PreferenceHelper.getWakeUpTime();
                ContentValues subRecord = new ContentValues();
                subRecord.put("Date", dayStart);
                subRecord.put("DrinkTarget", target);
                subRecord.put("WakeUpTime", wakeUpTime);
                dateId = owner.database.insert("DrinkDailySubRecords", subRecord);
            }

            // This writes DateId into the caller's own ContentValues object.
            values.put("DateId", dateId);

            owner.database.insert(
                    "DrinkRecords",
                    values);

            WaterApp.appContext.getContentResolver().notifyChange(DrinkContract.CONTENT_URI, null);
            owner.handler.post(new NotifyObserversTask());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public UpsertDrinkRecordTask(DrinkRecordStore owner, ContentValues values) {
        this.owner = owner;
        this.values = values;
    }


    class NotifyObserversTask implements Runnable {
        @Override
        public final void run() {
            for (DrinkRecordStore.StoreObserver observer : owner.observers) {
                observer.refresh();
            }
        }

    }
}
