/*
 * Drives the settings tab of a running main screen through Robolectric. Each test opens the app
 * from the launcher, taps settings rows, answers the dialogs they show, and then checks the stored
 * preference, the row's text and, where it applies, the home tab's total and the alarm table. The
 * helpers open, tap, text and opens share the main and settings fields, so open must run before
 * any of them. tap leans on HomeDrinkTest.settle to run delayed work, and the shared reset runs
 * after every test.
 */
package app.history;

import static app.history.HomeDrinkTest.fragment;
import static app.history.HomeDrinkTest.settle;
import static app.history.HomeDrinkTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.FAQActivity;
import com.sytenia.app.water.reminder.activity.LanguageActivity;
import com.sytenia.app.water.reminder.activity.PrivacyActivity;
import com.sytenia.app.water.reminder.activity.ScheduleActivity;
import com.sytenia.app.water.reminder.activity.SetupActivity;
import com.sytenia.app.water.reminder.activity.SetupGuideTest;
import com.sytenia.app.water.reminder.activity.SoundActivity;
import com.sytenia.app.water.reminder.database.Alarm;
import com.sytenia.app.water.reminder.database.alarm.AlarmDbHelper;
import com.sytenia.app.water.reminder.toggleswitch.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.drink.DataTestSupport;
import app.drink.DrinkRecord;
import app.drink.DrinkRecordStore;
import app.prefs.PreferenceHelper;

/** The settings tab, run from the launcher, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    /**
     * Calls the shared data reset after each test, so every test begins from the state that reset
     * leaves.
     */
    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    /**
     * Set by open and null before it, so each helper below needs open to have run first.
     */
    MainActivity main;
    SettingsFragment settings;

    /**
     * Goes through the launcher with HomeDrinkTest.start, then keeps the settings fragment found
     * in the resulting main screen.
     */
    void open() {
        main = start();
        settings = fragment(main, SettingsFragment.class);
    }

    /**
     * Clicks a row in the settings view, lets pending work run, and returns the newest dialog
     * shown. If the row opened no dialog, that may be one left by an earlier tap.
     */
    Dialog tap(int row) {
        settings.getView().findViewById(row).performClick();
        settle(); // the row is enabled again after 500 ms
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the shown text of a TextView in the settings view; an id that names another view type
     * throws ClassCastException at the cast.
     */
    String text(int id) {
        return ((TextView) settings.getView().findViewById(id)).getText().toString();
    }

    /**
     * Taps a row that starts an activity and returns the started class name. Each call consumes
     * one started intent, and a row that starts nothing gives a null intent and a
     * NullPointerException here.
     */
    String opens(int row) {
        tap(row);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void everyRowAndDialog() {
        open();
        HomeFragment home = fragment(main, HomeFragment.class);
        SwitchCompat alert = settings.getView().findViewById(R.id.switch_alert);
        // One tap turns the alert switch off, and the stored flag follows it; the default of true
        // passed to getBoolean would make a missing key fail the check.
        tap(R.id.reminder_alert);
        assertFalse(alert.isChecked());
        assertFalse(PreferenceHelper.getPreferences().getBoolean("PREF_UNLOCK_ALERT_REMINDER_ENABLE", true));
        // The further reminder works the other way: it starts off and one tap stores true.
        tap(R.id.reminder_further);
        assertTrue(PreferenceHelper.getPreferences().getBoolean("PREF_FURTHER_REMINDER_ENABLE", false));

        // Choosing vibrate only and pressing OK stores mode code 302 and rewrites the mode row
        // with the matching string.
        Dialog d = tap(R.id.reminder_mode);
        ((RadioGroup) d.findViewById(R.id.rg_mode)).check(R.id.vibrate_only);
        d.findViewById(R.id.ok).performClick();
        assertEquals(302, PreferenceHelper.getReminderMode());
        assertEquals(main.getString(R.string.mode_vibrate_only), text(R.id.text_mode));

        // Female is stored as gender code 201, and the row shows the localized word.
        d = tap(R.id.gender);
        ((RadioGroup) d.findViewById(R.id.group_radio)).check(R.id.id_female);
        d.findViewById(R.id.ok).performClick();
        assertEquals(201, PreferenceHelper.getGender());
        assertEquals(main.getString(R.string.female), text(R.id.text_gender));

        d = tap(R.id.weight);
        ((NumberPicker) d.findViewById(R.id.na)).setValue(79);
        d.findViewById(R.id.ok).performClick();
        assertEquals(80f, PreferenceHelper.getWeight(), 0f);
        assertEquals("80 kg", text(R.id.text_weight));

        d = tap(R.id.intake_goal);
        ((NumberPicker) d.findViewById(R.id.target_picker)).setValue(39);
        d.findViewById(R.id.ok).performClick();
        // Lets the change reach the home tab before its total is read.
        settle();
        assertEquals(2000f, PreferenceHelper.getDrinkTarget(), 0f);
        assertEquals("2000 ml", text(R.id.text_goal));
        // The home tab shows consumed/goal with no space before the unit, unlike the settings
        // rows.
        TextView total = home.getView().findViewById(R.id.gl);
        assertEquals("0/2000ml", total.getText().toString());

        // Position 1 on both switches selects pounds and fluid ounces. The stored values stay in
        // kg and ml, and only the shown text is converted: 80 kg × 2.2046 ≈ 176.4, shown as 176
        // lbs; 2000 ml ÷ 29.5735 ≈ 67.6, shown as 68 fl oz.
        d = tap(R.id.unit);
        ((SwitchView) d.findViewById(R.id.switch_weight)).setPosition(1);
        ((SwitchView) d.findViewById(R.id.switch_capacity)).setPosition(1);
        d.findViewById(R.id.ok).performClick();
        settle();
        assertEquals("176 lbs", text(R.id.text_weight));
        assertEquals("68 fl oz", text(R.id.text_goal));
        assertEquals("0/68fl oz", total.getText().toString());

        // The wake-up time is stored as milliseconds after midnight: (7 × 60 + 30) × 60000 =
        // 27,000,000. After settle, the rebuilt alarm table begins at 7:30.
        TimePickerDialog time = (TimePickerDialog) tap(R.id.wake_up);
        time.updateTime(7, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Bedtime uses the same form, 21 × 3,600,000 ms.
        assertEquals((7 * 60 + 30) * 60000L, PreferenceHelper.getWakeUpTime());
        List<Alarm> alarms = AlarmDbHelper.readAlarms(main);
        assertEquals(7, alarms.get(0).hour);
        assertEquals(30, alarms.get(0).minute);
        time = (TimePickerDialog) tap(R.id.bedtime);
        time.updateTime(21, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(21 * 3600000L, PreferenceHelper.getBedTime());
        // Both ends count: 13.5 hours ÷ 1.5 hours is 9 steps, which gives 10 alarms (7:30, 9:00, …
        // 19:30, 21:00).
        assertEquals(10, AlarmDbHelper.readAlarms(main).size()); // 7:30 to 21:00, each 90 min

        // Each remaining row only starts a screen, and each opens call reads the intent its own
        // tap started.
        assertEquals(ScheduleActivity.class.getName(), opens(R.id.reminder_schedule));
        assertEquals(SoundActivity.class.getName(), opens(R.id.reminder_sound));
        assertEquals(LanguageActivity.class.getName(), opens(R.id.language));
        assertEquals(FAQActivity.class.getName(), opens(R.id.why_not_work));
        assertEquals(PrivacyActivity.class.getName(), opens(R.id.privacy_policy));
    }

    @Test
    public void resetEmptiesRecordsOnlyWhenConfirmed() {
        open();
        // Stores one 200 record, so the cleared store can be told apart from one that never held
        // data.
        DrinkRecordStore.getInstance().addRecord(new DrinkRecord(System.currentTimeMillis(), 200f, 200f, false));
        settle();
        // Cancel must leave the record in place.
        tap(R.id.reset_data).findViewById(R.id.cancel).performClick();
        settle();
        assertEquals(1, HomeDrinkTest.stored().size());
        // OK empties the records, starts setup and finishes the main screen.
        tap(R.id.reset_data).findViewById(R.id.ok).performClick();
        settle();
        assertEquals(0, HomeDrinkTest.stored().size());
        android.content.Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        // Setup runs again from the gender step and builds the alarms from its new answers.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, next).setup().get();
        settle();
        // Setup starts at step 1. Next moves past it, and answerTimes then gives 9 and 21 as the
        // wake-up and bed hours.
        assertEquals(1, setup.currentStep);
        setup.nextButton.performClick();
        settle();
        SetupGuideTest.answerTimes(setup, 9, 21);
        List<Alarm> alarms = AlarmDbHelper.readAlarms(main);
        // 12 hours ÷ 1.5 hours is 8 steps, so there are 9 alarms, and the last one, at index 8,
        // falls at hour 21.
        assertEquals(9, alarms.size()); // 09:00 to 21:00, each 90 min
        assertEquals(9, alarms.get(0).hour);
        assertEquals(21, alarms.get(8).hour);
    }

    @Test
    public void reminderModeBackOnArmsTheNextReminder() {
        // Mode 300 is stored before the screen opens, and while it holds no alarm is scheduled
        // with the system AlarmManager.
        PreferenceHelper.setReminderMode(300);
        open();
        AlarmManager alarmManager = (AlarmManager) main.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        Dialog d = tap(R.id.reminder_mode);
        ((RadioGroup) d.findViewById(R.id.rg_mode)).check(R.id.sound_vibrate);
        d.findViewById(R.id.ok).performClick();
        // Choosing sound and vibrate stores 301, and the next reminder is then scheduled.
        assertEquals(301, PreferenceHelper.getReminderMode());
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void weightIndexIsKgOrLbs() {
        open();
        NumberPicker picker;
        Dialog d = tap(R.id.weight);
        picker = d.findViewById(R.id.na);
        assertEquals(69, picker.getValue()); // 70 kg shows at index 69
        d.findViewById(R.id.cancel).performClick();
        // Weight unit code 100 makes the same picker count pounds.
        PreferenceHelper.setWeightUnit(100);
        d = tap(R.id.weight);
        picker = d.findViewById(R.id.na);
        assertEquals(153, picker.getValue()); // 70 kg = 154.3 lbs, shown as 154
        // Index 219 is 220 lbs. The weight is stored in kg, 220 ÷ 2.2046225 ≈ 99.79, and the row
        // converts it back to 220 lbs.
        picker.setValue(219);
        d.findViewById(R.id.ok).performClick();
        assertEquals(220f / 2.2046225f, PreferenceHelper.getWeight(), 0.001f);
        assertEquals("220 lbs", text(R.id.text_weight));
    }

    @Test
    public void unitSwitchSetsBothUnits() {
        open();
        // Only the capacity switch moves; the weight switch stays at kg.
        Dialog d = tap(R.id.unit);
        ((SwitchView) d.findViewById(R.id.switch_capacity)).setPosition(1);
        d.findViewById(R.id.ok).performClick();
        // 101 is the metric code and 100 the imperial one, so the dialog saves each unit on its
        // own.
        assertEquals(101, PreferenceHelper.getWeightUnit());
        assertEquals(100, PreferenceHelper.getCapacityUnit());
        // The conversion divides ml by 29.5735, so 295.735 ml shows as 10 fl oz.
        assertEquals(10f, PreferenceHelper.toDisplayUnit(295.735f), 0.001f);
        assertEquals(PreferenceHelper.getUnitText(), text(R.id.text_unit));
        d = tap(R.id.unit);
        // When the dialog reopens, it sets the capacity switch from the stored unit.
        assertEquals(1, ((SwitchView) d.findViewById(R.id.switch_capacity)).getPosition());
        ((SwitchView) d.findViewById(R.id.switch_capacity)).setPosition(0);
        d.findViewById(R.id.ok).performClick();
        assertEquals(101, PreferenceHelper.getCapacityUnit());
    }
}
