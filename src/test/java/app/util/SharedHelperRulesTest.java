package app.util;

import org.junit.After;
import app.drink.DataTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytenia.app.water.reminder.util.CupAnimations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.reminder.util.DensityUtils;
import app.text.TextFormatter;

@RunWith(RobolectricTestRunner.class)
public class SharedHelperRulesTest {

    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, hour, minute);
        return cal.getTimeInMillis();
    }

    @Test
    public void dayBoundaries() {
        long lastMoment = at(2024, 1, 31, 23, 59) + 59_999;
        long midnight = at(2024, 2, 1, 0, 0);
        assertFalse(DateUtils.isSameDay(lastMoment, midnight));
        assertTrue(DateUtils.isSameDay(midnight, at(2024, 2, 1, 23, 59)));
        assertEquals(midnight, DateUtils.getRecordStartTime(at(2024, 2, 1, 18, 30)));
        // Calendar days, not 24-hour spans, and either order.
        assertEquals(1, DateUtils.daysBetween(at(2024, 1, 31, 23, 0), at(2024, 2, 1, 1, 0)));
        assertEquals(1, DateUtils.daysBetween(at(2024, 2, 1, 1, 0), at(2024, 1, 31, 23, 0)));
        assertEquals(0, DateUtils.daysBetween(midnight, at(2024, 2, 1, 23, 0)));
        assertEquals(366, DateUtils.daysBetween(at(2024, 1, 1, 12, 0), at(2025, 1, 1, 8, 0)));
        assertTrue(DateUtils.isToday(DateUtils.getTodayStart()));
        assertFalse(DateUtils.isToday(DateUtils.getTodayStart() - 1));
    }

    @Test
    public void monthAndYearBoundaries() {
        assertFalse(DateUtils.isSameMonth(at(2024, 1, 31, 23, 59), at(2024, 2, 1, 0, 0)));
        assertTrue(DateUtils.isSameMonth(at(2024, 2, 1, 0, 0), at(2024, 2, 29, 23, 0)));
        // Same month number in another year is another month.
        assertFalse(DateUtils.isSameMonth(at(2023, 2, 1, 0, 0), at(2024, 2, 1, 0, 0)));
        assertFalse(DateUtils.isSameYear(at(2023, 12, 31, 23, 59), at(2024, 1, 1, 0, 0)));
        assertTrue(DateUtils.isSameYear(at(2024, 1, 1, 0, 0), at(2024, 12, 31, 23, 59)));
        assertEquals(29, DateUtils.daysInMonth(2024, 2));
        assertEquals(28, DateUtils.daysInMonth(2023, 2));
        assertEquals(31, DateUtils.daysInMonth(2023, 12));
        assertEquals(30, DateUtils.daysInMonth(2023, 4));
    }

    @Test
    public void formatting() {
        assertEquals(27_000_000L, DateUtils.toTimeOfDay(7, 30));
        assertEquals("07:05", DateUtils.formatTime(DateUtils.getTodayStart() + DateUtils.toTimeOfDay(7, 5)));
        assertEquals("22:45", DateUtils.formatTime(at(2024, 3, 9, 22, 45)));
        assertEquals("+250 ml", TextFormatter.newBuilder("+").append(250).append(" ml").toString());
        // Weekdays count from Sunday (0), months from January (0), as Calendar does.
        assertEquals("Sunday", CupAnimations.getWeekdayName(0, false));
        assertEquals("Sat", CupAnimations.getWeekdayName(6, true));
        assertEquals("December", CupAnimations.getMonthName(11, false));
        // The first language entry, an empty code, follows the system language.
        assertEquals("", CupAnimations.getLanguageCodes().get(0));
        assertEquals(CupAnimations.getLanguageCodes().size(), CupAnimations.getLanguageNames().size());
        assertEquals("Deutsch", CupAnimations.getLanguageNames().get(CupAnimations.getLanguageCodes().indexOf("de")));
    }

    @Test
    public void screenUnits() {
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        assertEquals(Math.round(8 * density), DensityUtils.dpToPx(8));
    }
}
