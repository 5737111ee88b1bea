/*
 * Exercises the drink store on a real database under Robolectric: drinks are added, edited and
 * deleted, both from the home tab's UI and directly on the store, and the per-day rows that the
 * history reads are checked. Writes go through the store's asynchronous add, update, delete and
 * clear calls, so the tests flush before reading back. Reads use readRecords, loadRecords, or a
 * RecordsLoadTask run on the calling thread. The store is a shared singleton, so the shared test
 * state is reset both before and after each test.
 */
package app.drink;

import static app.drink.DataTestSupport.at;
import static app.drink.DataTestSupport.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.history.HomeFragment;
import app.history.ItemPopupListener;
import app.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class DrinkRecordStoreTest {

    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    @Before
    public void setUp() {
        DataTestSupport.reset();
    }

    /**
     * Runs the day-row load task directly through run() instead of on the worker, so the list is
     * already filled when this returns. The assertions show the days oldest first.
     */
    private static List<DailyRecord> days() {
        final List<DailyRecord> out = new ArrayList<>();
        DrinkRecordStore store = DrinkRecordStore.getInstance();
        new RecordsLoadTask(store, null, out::addAll).run();
        return out;
    }

    private static List<DrinkRecord> all() {
        return DrinkRecordStore.getInstance().readRecords(null, null);
    }

    /**
     * Position 1 is the first drink row, below the list's header row. The flush lets the store
     * finish whatever the popup item started before the caller reads back.
     */
    private static void tapPopup(HomeFragment home, int id) {
        new ItemPopupListener(home).onItemClick(home.recyclerView, 1);
        HomeFragment.getPopup(home).getContentView().findViewById(id).performClick();
        flush();
    }

    /** Job: drink on the home tab, edit it to half a cup and delete it through the popup and dialog. */
    @Test
    public void drinkEditDeleteFromHomeTab() {
        PreferenceHelper.setDrinkTarget(1800f);
        WaterApp.initAppState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        flush();
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        // A bare ACTION_UP on the cup's touch listener is enough to add one drink of the current
        // cup's size.
        home.cupTouchListener.onTouch(home.recyclerView, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        flush();
        assertEquals(1, all().size());
        assertEquals(home.cup.amount, all().get(0).amount, 0f);

        // A new process over the same database sees the drink, and the history's day has its target.
        DrinkRecordStore.getInstance().database.close();
        // Closing the database and nulling the singleton makes the next getInstance build a new
        // store that opens the same database again.
        DrinkRecordStore.instance = null;
        assertEquals(1, days().size());
        assertEquals(home.cup.amount, days().get(0).amount, 0f);
        assertEquals(1800f, days().get(0).goal, 0f);

        tapPopup(home, R.id.h0);
        Dialog edit = ShadowDialog.getLatestDialog();
        // The two clicks in the edit dialog are expected to leave the drink at half its cup's
        // amount.
        edit.findViewById(R.id.ta).performClick();
        edit.findViewById(R.id.mq).performClick();
        flush();
        assertEquals(home.cup.amount / 2, all().get(0).amount, 0f);

        tapPopup(home, R.id.ff);
        assertEquals(0, all().size());
        // Deleting the day's only drink leaves that day's row in place, with a zero amount.
        assertEquals(0f, days().get(0).amount, 0f);
    }

    @Test
    public void oneDailyRecordPerDayKeepsThatDaysTarget() {
        long now = System.currentTimeMillis();
        DrinkRecordStore store = DrinkRecordStore.getInstance();
        PreferenceHelper.setDrinkTarget(2000f);
        // The flush makes the first day row exist before the target changes. The day therefore
        // keeps 2000, although its later drinks are added under 2500.
        store.addRecord(new DrinkRecord(at(now, -1, 9, 0), 200f, 200f, false));
        flush();
        PreferenceHelper.setDrinkTarget(2500f);
        store.addRecord(new DrinkRecord(at(now, -1, 18, 0), 100f, 200f, false));
        // Day boundaries: the last millisecond of a day and the first of the next.
        store.addRecord(new DrinkRecord(at(now, 0, 0, 0) - 1, 50f, 100f, false));
        store.addRecord(new DrinkRecord(at(now, 0, 0, 0), 300f, 300f, true));
        flush();
        List<DailyRecord> days = days();
        assertEquals(2, days.size());
        assertEquals(at(now, -1, 0, 0), days.get(0).timestamp);
        // 350 is 200 + 100 + 50, so the drink one millisecond before midnight still belongs to the
        // earlier day.
        assertEquals(350f, days.get(0).amount, 0f);
        assertEquals(2000f, days.get(0).goal, 0f);
        assertEquals(300f, days.get(1).amount, 0f);
        assertEquals(2500f, days.get(1).goal, 0f);
        // A day row is found for today's midnight, while a day with no drinks gives -1.
        assertNotEquals(-1, store.getDailySubRecordId(at(now, 0, 0, 0)));
        assertEquals(-1, store.getDailySubRecordId(at(now, 1, 0, 0)));
        // Today's records: only today's, newest first.
        final List<DrinkRecord> today = new ArrayList<>();
        store.loadRecords(today::addAll, null);
        flush();
        assertEquals(1, today.size());
        // The last constructor argument comes back as the record's cup.customized.
        assertEquals(true, today.get(0).cup.customized);
    }

    @Test
    public void updateAndDeleteByDrinkTimeTellObservers() {
        long now = System.currentTimeMillis();
        DrinkRecordStore store = DrinkRecordStore.getInstance();
        final int[] told = {0};
        // Each add, update, delete and clear tells every observer once, so after each flush the
        // counter has stepped by one per store call.
        store.observers.add(() -> told[0]++);
        long t1 = at(now, 0, 0, 10), t2 = at(now, 0, 0, 20);
        store.addRecord(new DrinkRecord(t1, 200f, 200f, false));
        store.addRecord(new DrinkRecord(t2, 200f, 200f, false));
        flush();
        assertEquals(2, told[0]);
        // updateRecord and deleteRecord find the drink by its stored time. Here t1's drink moves
        // one minute later and shrinks to 50.
        store.updateRecord(t1, new DrinkRecord(t1 + 60000, 50f, 200f, false));
        flush();
        assertEquals(3, told[0]);
        store.deleteRecord(t2);
        flush();
        assertEquals(4, told[0]);
        List<DrinkRecord> left = all();
        assertEquals(1, left.size());
        assertEquals(t1 + 60000, left.get(0).time);
        assertEquals(50f, left.get(0).amount, 0f);
        // Reset data empties both tables.
        store.clearRecords();
        flush();
        assertEquals(5, told[0]);
        assertEquals(0, all().size());
        assertEquals(0, days().size());
    }
}
