/*
 * Applies the given column values to every DrinkRecords row whose DrinkTime matches. It then
 * signals the change to content-resolver listeners and, on the store's handler thread, to each
 * store observer.
 */
package app.drink;

import android.content.ContentValues;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.database.drink.DrinkContract;

public class UpdateDrinkRecordTask implements Runnable {
    public final long drinkTime;
    public final DrinkRecordStore owner;
    public final ContentValues values;

    @Override
    public final void run() {
        owner.database.update(
                "DrinkRecords",
                values,
                "DrinkTime = ?",
                new String[]{String.valueOf(drinkTime)});

        WaterApp.appContext.getContentResolver().notifyChange(DrinkContract.CONTENT_URI, null);
        owner.handler.post(new NotifyObserversTask());
    }

    public UpdateDrinkRecordTask(DrinkRecordStore owner, ContentValues values, long drinkTime) {
        this.owner = owner;
        // The field holds the caller's ContentValues object, which is read only when run()
        // executes, so any changes made to it before then are included.
        this.values = values;
        this.drinkTime = drinkTime;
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
