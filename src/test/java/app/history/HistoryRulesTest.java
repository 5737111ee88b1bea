package app.history;

import static app.history.HistoryTabTest.bar;
import static app.history.HistoryTabTest.drink;
import static app.history.HistoryTabTest.fragment;
import static app.history.HistoryTabTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import app.drink.DataTestSupport;

/** The rules the history tab rests on: month padding, year averages, week icons. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {

    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    @Before
    public void setUp() {
        HistoryTabTest.fresh();
    }

    static View open(long installTime) throws Exception {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.firstInstallTime = installTime;
        settle();
        MainActivity main = HistoryTabTest.start();
        main.viewPager.setCurrentItem(1);
        settle();
        return fragment(main, HistoryFragment.class).getView();
    }

    static void prevUntil(View root, String header) {
        for (int i = 0; i < 40 && !HistoryTabTest.header(root).equals(header); i++) {
            root.findViewById(R.id.l4).performClick();
        }
        assertEquals(header, HistoryTabTest.header(root));
    }

    @Test
    public void februaryIsPaddedTo31BarsWithMarchDaysAndYearAveragesPerMonth() throws Exception {
        drink(2025, Calendar.FEBRUARY, 10, 0.9f);
        drink(2025, Calendar.FEBRUARY, 11, 0.3f);
        drink(2025, Calendar.MARCH, 2, 0.5f);
        drink(2025, Calendar.MARCH, 5, 0.5f);
        View root = open(0);

        prevUntil(root, "February 2025");
        assertEquals(90f, bar(root, 10).getY(), 0.01f);
        assertNotNull(bar(root, 10).getIcon());
        assertEquals(30f, bar(root, 11).getY(), 0.01f);
        // 28 days, then March 1 to 3 as bars 29 to 31; March 5 is out.
        assertEquals(50f, bar(root, 30).getY(), 0.01f);
        assertEquals(0f, bar(root, 2).getY(), 0.01f);
        assertEquals(0f, bar(root, 31).getY(), 0.01f);
        assertEquals("2", ((com.sytenia.app.water.reminder.mpchart.HistoryBarChart) root.findViewById(R.id.c6))
                .getHistoryBarChartRendererXAxis().getLabel(30));

        root.findViewById(R.id.uc).performClick();
        assertEquals("2025", HistoryTabTest.header(root));
        // Each month: the sum of its days' capped shares over the month's days.
        assertEquals(1.2f / 28 * 100, bar(root, 2).getY(), 0.01f);
        assertEquals(1.0f / 31 * 100, bar(root, 3).getY(), 0.01f);
        assertEquals(0f, bar(root, 4).getY(), 0.01f);
        root.findViewById(R.id.l4).performClick();
        assertEquals("2025", HistoryTabTest.header(root));
    }

    static int[] weekIcons(View root) {
        int[] ids = {R.id.bj, R.id.bk, R.id.bl, R.id.bm, R.id.bn, R.id.bo, R.id.bp};
        int[] res = new int[7];
        for (int i = 0; i < 7; i++) {
            res[i] = shadowOf(((ImageView) root.findViewById(ids[i])).getDrawable()).getCreatedFromResId();
        }
        return res;
    }

    /** The share drunk on a weekday (Sunday 0): above 60 % on even days, 30 % on odd ones. */
    static float share(int weekday) {
        return weekday % 2 == 0 ? 0.7f : 0.3f;
    }

    /** Drinks on each of the six days before today, in this week or the last; returns the sum of their shares. */
    static float drinkBeforeToday() {
        float shares = 0;
        for (int back = 6; back >= 1; back--) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -back);
            shares += share(cal.get(Calendar.DAY_OF_WEEK) - 1);
            drink(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), share(cal.get(Calendar.DAY_OF_WEEK) - 1));
        }
        return shares;
    }

    /** In a Monday-first locale too, the week of the icons starts on Sunday. */
    @Test
    @Config(qualifiers = "en-rGB")
    public void weekIconsMarkTheDaysBeforeTodaySinceAnEarlierInstall() throws Exception {
        assertEquals(Calendar.MONDAY, Calendar.getInstance().getFirstDayOfWeek());
        float shares = drinkBeforeToday();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        View root = open(0);
        int[] icons = weekIcons(root);
        // Only this week's days before today are marked; last week's drinks mark none.
        for (int i = 0; i < 7; i++) {
            int expected = i >= today ? R.drawable.e6 : share(i) > 0.6f ? R.drawable.ic_completed_day : R.drawable.ic_incompleted_day;
            assertEquals("day " + i, expected, icons[i]);
        }
        // Completion: the days' capped shares over the last 7 days, averaged over 7.
        assertEquals(Math.round(shares * 100 / 7) + " %", ((TextView) root.findViewById(R.id.bb)).getText().toString());
    }

    /** Installed and drunk in this week's days a year ago: this week's days before today are not completed. */
    @Test
    public void weekIconsTakeNothingFromTheSameWeekAYearAgo() throws Exception {
        for (int back = 1; back <= 6; back++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -364 - back);
            drink(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0.7f);
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        int[] icons = weekIcons(open(System.currentTimeMillis() - 364 * 86400000L));
        for (int i = 0; i < 7; i++) {
            assertEquals("day " + i, i < today ? R.drawable.ic_incompleted_day : R.drawable.e6, icons[i]);
        }
    }

    @Test
    public void weekIconsStayNeutralBeforeTheInstallDayAndAveragesCountFromIt() throws Exception {
        drinkBeforeToday();
        View root = open(System.currentTimeMillis());
        for (int icon : weekIcons(root)) {
            assertEquals(R.drawable.e6, icon);
        }
        // Installed today: no day to average over yet.
        assertEquals("0 %", ((TextView) root.findViewById(R.id.bb)).getText().toString());
    }
}
