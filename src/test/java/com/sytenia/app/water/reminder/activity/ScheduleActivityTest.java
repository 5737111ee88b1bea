/*
 * Drives ScheduleActivity under Robolectric against a default day of three alarms. It checks that
 * edits made through the rows and the add dialog reach the alarm table, a reopened activity and
 * ReminderAlarmManager's policy. Both setUp and the @After hook call DataTestSupport.reset, so
 * every test starts after a reset. The helpers build the activity and lay it out at 480×800, fetch
 * row holders by adapter position, and render alarm lists as text for single equality checks. The
 * earliest alarm is row 1, and rows shift down when an earlier alarm is added.
 */
package com.sytenia.app.water.reminder.activity;

import static app.drink.DataTestSupport.flush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.activity.schedule.WeekInfo;
import com.sytenia.app.water.reminder.database.Alarm;
import com.sytenia.app.water.reminder.database.alarm.AlarmDbHelper;
import com.sytenia.app.water.reminder.database.alarm.AlarmUpdater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.drink.DataTestSupport;
import app.drink.ReminderAlarmManager;
import app.drink.alarm.AlarmManagerHelper;
import app.history.SettingsFragment;
import app.prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    @Before
    public void setUp() {
        DataTestSupport.reset();
        // Times are milliseconds since midnight: 8 × 3,600,000 is 8:00 and 11 × 3,600,000 is
        // 11:00, and resetAlarms builds the default alarms between these two.
        PreferenceHelper.setWakeUpTime(8 * 3600000L);
        PreferenceHelper.setBedTime(11 * 3600000L);
        AlarmManagerHelper.getInstance().resetAlarms(); // 8:00, 9:30, 11:00 every day
        WaterApp.initAppState();
        flush();
    }

    private static ScheduleActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume. The explicit layout
        // afterwards gives the RecyclerView a size, so it binds the row holders that row() looks
        // up.
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, intent).setup().get();
        layout(activity);
        return activity;
    }

    private static void layout(ScheduleActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Without a measured and laid-out window, findViewHolderForAdapterPosition finds no bound
        // rows. EXACTLY specs pin the same 480×800 screen for every test.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static ScheduleActivity.ScheduleAdapter.ScheduleViewHolder row(ScheduleActivity activity, int position) {
        // Gives null when no holder is bound at position, which is why callers lay out again after
        // the list changes.
        return (ScheduleActivity.ScheduleAdapter.ScheduleViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static void clickDay(ScheduleActivity activity, int position, int day) {
        // day is a position in the row's own nested RecyclerView. In these tests day 0 toggles bit
        // 1, day 1 toggles bit 2 and day 2 toggles bit 4 of the alarm's mask.
        RecyclerView days = row(activity, position).daysView.findViewById(R.id.o_);
        days.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.ed).performClick();
        flush();
    }

    private static String times(List<Alarm> alarms) {
        StringBuilder s = new StringBuilder();
        // Minutes print as plain ints, so 8:00 on all days reads "8:0/127" and a disabled 9:30
        // reads "9:30 off/127"; entries keep the list's order.
        for (Alarm a : alarms) s.append(a.hour).append(':').append(a.minute).append(a.enabled ? "" : " off").append('/').append(a.weekInfo.selectedDays).append(' ');
        return s.toString().trim();
    }

    /** Job: opened from the settings row; add 10:30, Monday off on 8:00, 9:30 off, 11:00 deleted. */
    @Test
    public void editsAreStoredAndMoveTheReminder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) f.getView().findViewById(R.id.reminder_schedule).performClick();
        }
        ScheduleActivity activity = open(shadowOf(main).getNextStartedActivity());
        // Four items for three alarms: row() calls below treat position 1 as 8:00, so no alarm
        // sits at position 0.
        assertEquals(4, activity.adapter.getItemCount());

        activity.findViewById(R.id.schedule_add).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(10, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flush();
        // The new 10:30 row pushes 11:00 from row 3 to row 4, and holders for the shifted rows
        // exist only after another layout pass.
        layout(activity);
        // clickDay(1, 1) clears bit 2 (Monday, per the test's doc) from 8:00, so 127 − 2 = 125.
        row(activity, 1).itemView.findViewById(R.id.schedule_row).performClick();
        clickDay(activity, 1, 1);
        row(activity, 2).enableSwitch.performClick();
        row(activity, 4).itemView.findViewById(R.id.schedule_delete).performClick();
        flush();

        // 9:30 keeps all days (127) with only its enabled flag dropped, and 11:00 is gone from the
        // list.
        String expected = "8:0/125 9:30 off/127 10:30/127";
        assertEquals(expected, times(AlarmDbHelper.readAlarms(activity)));
        // A fresh activity with an empty intent reloads the same three rows, so the edits were
        // stored and not only held by the old adapter.
        assertEquals(expected, times(open(new Intent()).scheduleItems));
        // The reminder schedule re-read the table: 10:30 is one of its alarms now.
        assertEquals(expected, times(ReminderAlarmManager.reminderPolicy.getAlarms()));
    }

    /** An alarm added below the visible rows is scrolled into view. */
    @Test
    public void addedAlarmBelowTheVisibleRowsIsScrolledTo() {
        // Alarms from 1:00 to 23:00 make a list long enough that a new 14:00 row falls below what
        // the 800-pixel window shows at first.
        PreferenceHelper.setWakeUpTime(3600000L);
        PreferenceHelper.setBedTime(23 * 3600000L);
        AlarmManagerHelper.getInstance().resetAlarms(); // 1:00 to 23:00
        flush();
        ScheduleActivity activity = open(new Intent());
        activity.findViewById(R.id.schedule_add).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(14, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GridLayoutManager rows = (GridLayoutManager) activity.recyclerView.getLayoutManager();
        // Five rounds of flushing plus 100 ms of main-looper time let the add, the list update and
        // any posted scroll run before visibility is checked.
        for (int i = 0; i < 5; i++) {
            flush();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // scrollPosition is the row the activity scrolled to. The check passes only if it lies
        // between the first and last visible positions.
        int row = activity.scrollPosition;
        assertTrue(rows.findFirstVisibleItemPosition() <= row && row <= rows.findLastVisibleItemPosition());
    }

    @Test
    public void dayMaskAndUpdateRules() {
        // getDays returns the set bit values, 2 and 8, not day indices.
        WeekInfo week = new WeekInfo(WeekInfo.DAY_MASKS[1] | WeekInfo.DAY_MASKS[3]);
        assertEquals(Arrays.asList(2, 8), week.getDays());
        // Rows are found by their time: only the 9:30 row changes.
        AlarmUpdater.getInstance().updateAlarm(WaterApp.appContext, new Alarm(false, 9, 45, WeekInfo.DAY_MASKS[1]), new Alarm(9, 30));
        flush();
        ScheduleActivity activity = open(new Intent());
        // The 9:45 alarm is off and set to the single bit 2. It is row 2 on screen and index 1 in
        // readAlarms.
        assertEquals("8:0/127 9:45 off/2 11:0/127", times(activity.scheduleItems));
        // The last selected day cannot be turned off; another day can be turned on and off.
        row(activity, 2).itemView.findViewById(R.id.schedule_row).performClick();
        clickDay(activity, 2, 1);
        // Clearing day 1 would leave mask 0, so the click changes nothing and the mask stays 2.
        assertEquals(2, AlarmDbHelper.readAlarms(activity).get(1).weekInfo.selectedDays);
        clickDay(activity, 2, 0);
        // Day 0 adds bit 1: 2 | 1 = 3.
        assertEquals(3, AlarmDbHelper.readAlarms(activity).get(1).weekInfo.selectedDays);
        clickDay(activity, 2, 1);
        // With another day set, day 1 can now be cleared: 3 − 2 = 1.
        assertEquals(1, AlarmDbHelper.readAlarms(activity).get(1).weekInfo.selectedDays);
        // A time an alarm already has adds nothing.
        activity.findViewById(R.id.schedule_add).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flush();
        // 8:00 already exists, so the count stays at three and the 9:45 alarm at index 1 keeps
        // enabled false.
        assertEquals(3, AlarmDbHelper.readAlarms(activity).size());
        assertFalse(AlarmDbHelper.readAlarms(activity).get(1).enabled);
        // After an alarm is added above it, a row's days still change its own alarm.
        activity.findViewById(R.id.schedule_add).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flush();
        // The 8:15 add shifts 9:45 to row 3; layout rebinds it before its holder is looked up.
        layout(activity);
        row(activity, 3).itemView.findViewById(R.id.schedule_row).performClick();
        // Day 2 adds bit 4 to 9:45's mask of 1, giving 5, while 8:00 and the new 8:15 keep 127.
        clickDay(activity, 3, 2);
        assertEquals("8:0/127 8:15/127 9:45 off/5 11:0/127", times(AlarmDbHelper.readAlarms(activity)));
    }
}
