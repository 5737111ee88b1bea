/*
 * Removes every DrinkRecords row whose DrinkTime equals the given time. It then tells
 * content-resolver listeners on DrinkContract.CONTENT_URI and, through the store's handler, each
 * store observer that the data changed.
 */
package app.drink;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.database.drink.DrinkContract;

public class DeleteDrinkRecordTask implements Runnable {

    public final long drinkTime;
    public final DrinkRecordStore owner;

    @Override
    public final void run() {
        owner.database.delete(
                "DrinkRecords",
                "DrinkTime = ?",
                new String[]{String.valueOf(drinkTime)});

        WaterApp.appContext.getContentResolver().notifyChange(DrinkContract.CONTENT_URI, null);
        // Observers are refreshed on the handler's thread, not on the thread running the delete.
        owner.handler.post(new NotifyObserversTask());
    }

    public DeleteDrinkRecordTask(DrinkRecordStore owner, long drinkTime) {
        this.owner = owner;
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
