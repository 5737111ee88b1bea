/*
 * Loads records for the history fragment. It posts a new RecordsLoadTask to the store's worker
 * handler and gives that task the fragment's handler and a fresh RecordsMessageListener for
 * reporting back.
 */
package app.history;

import android.os.Handler;

import app.drink.DrinkRecordStore;
import app.drink.RecordsLoadTask;

public class RefreshCallback implements DrinkRecordStore.StoreObserver {

    public final HistoryFragment fragment;

    public RefreshCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    public final void refresh() {
        DrinkRecordStore store = DrinkRecordStore.getInstance();
        HistoryFragment.RecordsMessageListener listener = fragment.new RecordsMessageListener(fragment);
        Handler handler = HistoryFragment.getHandler(fragment);
        // A new listener and task are made on each call, so calls that come close together each
        // queue their own load.
        store.workerHandler.post(new RecordsLoadTask(store, handler, listener));
    }
}
