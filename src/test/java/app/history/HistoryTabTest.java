/*
 * Builds the history tab over a few stored drinks, then checks the month and year bar charts,
 * moving between periods, and the reload after a drink from the home tab. Its static helpers are
 * shared with HistoryRulesTest. fresh gives a new store, drink queues a record worth a share of
 * the target, and settle waits out the worker and the main looper. start, fragment, bar and header
 * reach the activity and the chart. Drinks are queued and settled before the activity starts, so
 * its first load already sees them.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.mpchart.HistoryBarChart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.drink.DataTestSupport;
import app.drink.DrinkRecord;
import app.drink.DrinkRecordStore;
import app.prefs.PreferenceHelper;
import com.github.mikephil.charting.data.BarEntry;

/** The history tab over drinks on three days of this month and one day of last month. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTabTest {

    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    /** A finished setup and a store over this test's database (statics outlive a test). */
    static void fresh() {
        DrinkRecordStore.instance = null;
        WaterApp.initAppState();
    }

    /**
     * Each round posts a latch on the store's worker handler, which runs only after the work
     * already queued there. It then idles the main looper for 600 ms so replies and delayed UI
     * steps run. Three rounds cover work that passes back and forth between the two threads. The
     * wait gives up after five seconds.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            DrinkRecordStore.getInstance().workerHandler.post(done::countDown);
            done.await(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    /** Stores a drink of the given share of the daily target at noon of the given day. */
    static void drink(int year, int month, int day, float share) {
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the drink lands at exactly noon. The
        // amount is the share times the target read now, e.g. 0.5 of 2000 gives 1000, and it is
        // passed as both amounts.
        cal.clear();
        cal.set(year, month, day, 12, 0);
        float amount = share * PreferenceHelper.getDrinkTarget();
        DrinkRecordStore.getInstance().addRecord(new DrinkRecord(cal.getTimeInMillis(), amount, amount, false));
    }

    static MainActivity start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    /**
     * In the month view, index x is day x of the month. In the year view, the index is the
     * zero-based month plus one, as the assertions below use it.
     */
    static BarEntry bar(View root, int x) {
        HistoryBarChart chart = root.findViewById(R.id.c6);
        return chart.getData().getDataSets().get(0).getEntryForIndex(x);
    }

    static String header(View root) {
        return ((TextView) root.findViewById(R.id.jz)).getText().toString();
    }

    @Test
    public void monthsYearAndReload() throws Exception {
        fresh();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH);
        drink(year, month, 1, 0.8f);
        drink(year, month, 2, 0.5f);
        drink(year, month, 3, 0.85f);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        drink(last.get(Calendar.YEAR), last.get(Calendar.MONTH), 15, 0.9f);
        settle();

        MainActivity main = start();
        main.viewPager.setCurrentItem(1);
        settle();
        View root = fragment(main, HistoryFragment.class).getView();

        // Month view: a bar a day, the completed mark from 80 %.
        assertEquals(32, ((HistoryBarChart) root.findViewById(R.id.c6)).getData().getDataSets().get(0).getEntryCount());
        assertEquals(80f, bar(root, 1).getY(), 0.01f);
        assertNotNull(bar(root, 1).getIcon());
        assertEquals(50f, bar(root, 2).getY(), 0.01f);
        assertNull(bar(root, 2).getIcon());
        assertEquals(85f, bar(root, 3).getY(), 0.01f);
        assertNotNull(bar(root, 3).getIcon());
        // Day 15 of this month has no drink, while day 15 of last month does.
        assertEquals(0f, bar(root, 15).getY(), 0.01f);
        String thisMonth = header(root);

        // Previous goes to last month and stops there; next comes back and stops at this month.
        View prev = root.findViewById(R.id.l4), next = root.findViewById(R.id.oz);
        prev.performClick();
        String lastMonth = header(root);
        assertTrue(lastMonth, lastMonth.startsWith(new java.text.DateFormatSymbols().getMonths()[last.get(Calendar.MONTH)]));
        assertEquals(90f, bar(root, 15).getY(), 0.01f);
        assertEquals(0f, bar(root, 1).getY(), 0.01f);
        // A second click on previous stays on last month.
        prev.performClick();
        assertEquals(lastMonth, header(root));
        next.performClick();
        next.performClick();
        assertEquals(thisMonth, header(root));
        assertEquals(80f, bar(root, 1).getY(), 0.01f);

        // Year view: a bar a month, labelled by month.
        root.findViewById(R.id.uc).performClick();
        assertEquals(String.valueOf(year), header(root));
        HistoryBarChart chart = root.findViewById(R.id.c6);
        assertEquals(13, chart.getData().getDataSets().get(0).getEntryCount());
        // 2.15 is 0.8 + 0.5 + 0.85. The month's bar is that sum over the month's day count as a
        // percent, e.g. 2.15 / 30 * 100 ≈ 7.17 in a 30-day month.
        assertEquals(2.15f / now.getActualMaximum(Calendar.DAY_OF_MONTH) * 100, bar(root, month + 1).getY(), 0.01f);
        assertEquals("Jan", chart.getHistoryBarChartRendererXAxis().getLabel(1));
        root.findViewById(R.id.lu).performClick();
        // The click on R.id.lu brings the month view back on this month.
        assertEquals(thisMonth, header(root));
        settle();

        // A drink added on the home tab reloads the history tab.
        float before = bar(root, now.get(Calendar.DAY_OF_MONTH)).getY();
        HomeFragment.addDrinkRecord(fragment(main, HomeFragment.class));
        settle();
        assertTrue(bar(root, now.get(Calendar.DAY_OF_MONTH)).getY() > before);
    }
}
