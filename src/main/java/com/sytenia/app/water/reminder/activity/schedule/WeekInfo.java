package com.sytenia.app.water.reminder.activity.schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The days of the week an alarm rings on, as a bit mask: DAY_MASKS[0] is Sunday, DAY_MASKS[6]
 * Saturday (index = Calendar.DAY_OF_WEEK - 1).
 */
public class WeekInfo {

    public static final int[] DAY_MASKS = {1, 2, 4, 8, 16, 32, 64};
    public static final int ALL_DAYS = 127;

    public int selectedDays;

    public WeekInfo(int selectedDays) {
        this.selectedDays = selectedDays;
    }

    /**
     * The masks of the selected days.
     */
    public List<Integer> getDays() {
        List<Integer> days = new ArrayList<>();
        for (int mask : DAY_MASKS) {
            if ((selectedDays & mask) != 0) {
                days.add(mask);
            }
        }
        return days;
    }

    public boolean isSelected(Calendar day) {
        return (selectedDays & DAY_MASKS[day.get(Calendar.DAY_OF_WEEK) - 1]) != 0;
    }
}
