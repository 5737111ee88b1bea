package app.reminder.animation;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;
import com.sytenia.app.water.reminder.activity.schedule.DaysOfWeekSettingView;

/**
 * Keeps the adapter and the adapter position of the schedule row (not a day of the week) this
 * listener was created for.
 */
public class DayToggleListener implements DaysOfWeekSettingView.OnDaysOfWeekSettingChangedListener {
    public final int dayIndex;
    public final ScheduleActivity.ScheduleAdapter owner;

    public DayToggleListener(ScheduleActivity.ScheduleAdapter owner, int dayIndex) {
        this.owner = owner;
        this.dayIndex = dayIndex;
    }
}
