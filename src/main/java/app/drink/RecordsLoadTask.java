package app.drink;

import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the daily records, oldest first, each with the total drunk that day and its target. With
 * a handler the listener is called on that handler's thread, otherwise on the thread running this.
 */
public class RecordsLoadTask implements Runnable {
    public final DrinkRecordStore owner;
    public final Handler handler;
    public final DrinkRecordStore.RecordsListener listener;

    public RecordsLoadTask(DrinkRecordStore owner, Handler handler, DrinkRecordStore.RecordsListener listener) {
        this.owner = owner;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final List<DailyRecord> tips = new ArrayList<>();
        Cursor cursor = owner.database.getReadableDatabase().rawQuery(
                "SELECT d.Date, TOTAL(r.Amount), d.DrinkTarget FROM DrinkDailySubRecords d "
                        + "LEFT JOIN DrinkRecords r ON r.DateId = d._id GROUP BY d._id ORDER BY d.Date", null);
        try {
            while (cursor.moveToNext()) {
                tips.add(new DailyRecord(cursor.getLong(0), cursor.getFloat(1), cursor.getFloat(2)));
            }
        } finally {
            cursor.close();
        }
        if (handler == null) {
            listener.onMessageRecordsLoaded(tips);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMessageRecordsLoaded(tips);
            }
        });
    }
}
