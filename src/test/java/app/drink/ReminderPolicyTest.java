package app.drink;

import static app.drink.DataTestSupport.at;
import static app.drink.DataTestSupport.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.activity.schedule.WeekInfo;
import com.sytenia.app.water.reminder.database.Alarm;
import com.sytenia.app.water.reminder.database.RemindProvider;
import com.sytenia.app.water.reminder.database.alarm.dur;
import com.sytenia.app.water.reminder.service.AlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import app.drink.alarm.AlarmManagerHelper;
import app.prefs.PreferenceHelper;
import b.q.AppFlags;

@RunWith(RobolectricTestRunner.class)
public class ReminderPolicyTest {

    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    private final Context app = WaterApp.appContext;

    @Before
    public void setUp() {
        DataTestSupport.reset();
    }

    private long nextAlarmAt() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
    }

    private int posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    /** Job: from the app's start, alarms in one and two hours, sound and vibration; fire; mode off. */
    @Test
    public void nextReminderScheduledFiredAndRescheduled() {
        long now = System.currentTimeMillis();
        long first = now - now % 60000 + 3600000, second = first + 3600000;
        ArrayList<Alarm> alarms = new ArrayList<>();
        for (long t : new long[]{first, second}) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
            alarms.add(new Alarm(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        }
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("EXTRA_ALARM_LIST", alarms);
        AppFlags.call(dur.CONTENT_URI, "METHOD_REFRESH_ALARMS_TABLE", extras);
        PreferenceHelper.setReminderMode(301);
        WaterApp.initAppState();
        flush();
        assertEquals(first, AppFlags.call(RemindProvider.CONTENT_URI, "METHOD_GET_NEXT_REMIND_TIME", null).getLong("EXTRA_NEXT_REMIND_TIME"));
        assertEquals(first, ReminderAlarmManager.getShowToUserNextRemindTime());
        assertEquals(first, nextAlarmAt());

        // The first alarm fires once its time has passed (the policy's clock is set to it): the
        // reminder is posted and the second alarm is set.
        ReminderAlarmManager.reminderPolicy = new ReminderPolicy() {
            @Override
            public long calculateRemindTime() {
                return calculateRemindTime(first);
            }
        };
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(1, posted());
        assertEquals(second, nextAlarmAt());

        // The drink action asks the home screen for a drink.
        new AlarmReceiver().onReceive(app, new Intent(AlarmReceiver.ACTION_DRINK));
        assertEquals(0, posted());
        assertTrue(PreferenceHelper.isUnlockDrink());

        PreferenceHelper.setReminderMode(300);
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        assertEquals(0, posted());
    }

    /** The system refuses exact alarms until told otherwise. */
    @Implements(AlarmManager.class)
    public static class RefusingAlarmManager extends ShadowAlarmManager {
        static boolean refused;

        @Implementation
        protected void setExactAndAllowWhileIdle(int type, long triggerAtTime, PendingIntent operation) {
            if (refused) throw new SecurityException("exact alarms refused");
            super.setExactAndAllowWhileIdle(type, triggerAtTime, operation);
        }
    }

    /** A refused alarm is not taken as set: the next scheduling sets it. */
    @Test
    @Config(shadows = RefusingAlarmManager.class)
    public void refusedAlarmIsSetOnTheNextTry() {
        PreferenceHelper.setReminderMode(301);
        RefusingAlarmManager.refused = true;
        WaterApp.initAppState();
        flush();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        RefusingAlarmManager.refused = false;
        ReminderAlarmManager.getInstance().scheduleAlarm();
        assertEquals(ReminderAlarmManager.getInstance().getNextRemindTime(), nextAlarmAt());
    }

    @Test
    public void policyRules() {
        long base = at(System.currentTimeMillis(), 0, 0, 0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(base);
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) cal.add(Calendar.DATE, 1);
        long sunday = cal.getTimeInMillis();
        ReminderPolicy policy = new ReminderPolicy();
        Alarm monday = new Alarm(true, 7, 0, WeekInfo.DAY_MASKS[1]);
        Alarm off = new Alarm(false, 12, 0, WeekInfo.ALL_DAYS);
        policy.alarms = new ArrayList<>(Arrays.asList(new Alarm(8, 0), new Alarm(14, 30), monday, off));
        // Past alarms are skipped, the next one today is taken; a disabled one never.
        assertEquals(at(sunday, 0, 14, 30), policy.calculateRemindTime(at(sunday, 0, 10, 0)));
        assertEquals(at(sunday, 0, 8, 0), policy.calculateRemindTime(at(sunday, 0, 7, 59)));
        // An alarm exactly now is past: wrap to the next day, where the Monday-only alarm rings first.
        assertEquals(at(sunday, 1, 7, 0), policy.calculateRemindTime(at(sunday, 0, 14, 30)));
        // Days of week: on Monday evening the Monday alarm is a week away, the daily one is tomorrow.
        policy.alarms.remove(0);
        policy.alarms.remove(0);
        assertEquals(at(sunday, 8, 7, 0), policy.calculateRemindTime(at(sunday, 1, 20, 0)));
        policy.alarms.remove(0);
        assertEquals(Long.MAX_VALUE, policy.calculateRemindTime(at(sunday, 0, 10, 0)));

        policy.alarms.add(new Alarm(23, 59));
        PreferenceHelper.setReminderMode(304);
        assertTrue(policy.shouldNotify());
        assertTrue(policy.isRemindEnabled());
        PreferenceHelper.setReminderMode(300);
        assertFalse(policy.shouldNotify());
        assertFalse(policy.isRemindEnabled());
        // reset() makes the policy read the table again.
        policy.reset();
        assertEquals(AlarmManagerHelper.buildDefaultAlarms().size(), policy.getAlarms().size());
    }
}
