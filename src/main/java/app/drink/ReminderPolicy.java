package app.drink;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.database.Alarm;
import com.sytenia.app.water.reminder.database.alarm.AlarmDbHelper;

import java.util.Calendar;
import java.util.List;

import app.prefs.PreferenceHelper;

/**
 * Works out when the next reminder is due from the enabled alarms of the Alarms table (their
 * time of day and days of the week) and the reminder mode. The alarms are read once and kept
 * until reset().
 */
public class ReminderPolicy {

    public List<Alarm> alarms;

    public synchronized List<Alarm> getAlarms() {
        if (alarms == null) {
            alarms = AlarmDbHelper.readAlarms(WaterApp.appContext);
        }
        return alarms;
    }

    /**
     * The first enabled alarm after now on a day it is set for, looking up to a week ahead;
     * Long.MAX_VALUE when there is none.
     */
    public long calculateRemindTime() {
        return calculateRemindTime(System.currentTimeMillis());
    }

    public synchronized long calculateRemindTime(long now) {
        long next = Long.MAX_VALUE;
        List<Alarm> list = getAlarms();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        // Today and the seven days after it, so an alarm set for one day a week is found too.
        for (int offset = 0; offset <= 7 && next == Long.MAX_VALUE; offset++) {
            for (Alarm alarm : list) {
                if (!alarm.enabled || !alarm.weekInfo.isSelected(day)) {
                    continue;
                }
                Calendar time = (Calendar) day.clone();
                time.set(Calendar.HOUR_OF_DAY, alarm.hour);
                time.set(Calendar.MINUTE, alarm.minute);
                time.set(Calendar.SECOND, 0);
                time.set(Calendar.MILLISECOND, 0);
                if (time.getTimeInMillis() > now && time.getTimeInMillis() < next) {
                    next = time.getTimeInMillis();
                }
            }
            day.add(Calendar.DATE, 1);
        }
        return next;
    }

    /**
     * Whether a reminder that is due may be shown: not when the mode is off.
     */
    public boolean shouldNotify() {
        return PreferenceHelper.getReminderMode() != PreferenceHelper.REMINDER_MODE_OFF;
    }

    /**
     * Whether an alarm should be set: the mode is on and some alarm is due.
     */
    public boolean isRemindEnabled() {
        return shouldNotify() && calculateRemindTime() != Long.MAX_VALUE;
    }

    /**
     * Forgets the alarms, so the next calculation reads the table again.
     */
    public synchronized void reset() {
        alarms = null;
    }
}
