/*
 * Checks DateUtils' calendar rules at the edges of days, months and years, using times built in
 * the default time zone. Each assertion pairs two instants on either side of a boundary, or inside
 * one period, and checks the same, between or count result.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.drink.DataTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SharedHelperRulesTest {

    /**
     * Clears shared state after each test.
     */
    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    /**
     * Builds local-time milliseconds from a 1-based month. clear() first drops the current time,
     * so each value sits on a whole minute with zero seconds.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, hour, minute);
        return cal.getTimeInMillis();
    }

    @Test
    public void dayBoundaries() {
        // Adding 59,999 ms gives the last millisecond of 31 January, one before midnight.
        long lastMoment = at(2024, 1, 31, 23, 59) + 59_999;
        long midnight = at(2024, 2, 1, 0, 0);
        assertFalse(DateUtils.isSameDay(lastMoment, midnight));
        assertTrue(DateUtils.isSameDay(midnight, at(2024, 2, 1, 23, 59)));
        // The record start of any moment is local midnight of its day.
        assertEquals(midnight, DateUtils.getRecordStartTime(at(2024, 2, 1, 18, 30)));
        // Calendar days, not 24-hour spans, and either order.
        assertEquals(1, DateUtils.daysBetween(at(2024, 1, 31, 23, 0), at(2024, 2, 1, 1, 0)));
        assertEquals(1, DateUtils.daysBetween(at(2024, 2, 1, 1, 0), at(2024, 1, 31, 23, 0)));
        assertEquals(0, DateUtils.daysBetween(midnight, at(2024, 2, 1, 23, 0)));
        // 2024 is a leap year, so 1 Jan 2024 to 1 Jan 2025 is 366 calendar days, even though the
        // later date's time of day is earlier.
        assertEquals(366, DateUtils.daysBetween(at(2024, 1, 1, 12, 0), at(2025, 1, 1, 8, 0)));
        // The start of today counts as today, and one millisecond earlier does not.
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
        // The month argument is 1-based here as well; February has 29 days in 2024 and 28 in 2023.
        assertEquals(29, DateUtils.daysInMonth(2024, 2));
        assertEquals(28, DateUtils.daysInMonth(2023, 2));
        assertEquals(31, DateUtils.daysInMonth(2023, 12));
        assertEquals(30, DateUtils.daysInMonth(2023, 4));
    }
}
