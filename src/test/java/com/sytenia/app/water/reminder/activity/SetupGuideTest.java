/*
 * Walks a first start from SplashActivity into SetupActivity and answers its steps with clicks and
 * picker values. It then checks the preferences stored, the activity started and whether setup
 * finishes. Steps are numbered 0 for the intro, 1 gender, 2 weight, 3 wake-up and 4 bed time, as
 * currentStep shows after each move. Each action is followed by settle, which idles the main
 * looper three simulated seconds so posted and delayed work runs before the next check.
 * goalAndCupRules calls saveWaterGoal directly to check how the goal and waking hours pick a cup
 * size.
 */
package com.sytenia.app.water.reminder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.drink.DataTestSupport;
import app.prefs.PreferenceHelper;
import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.SplashActivity;

/** Setup and the guide, run from a first start, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupGuideTest {

    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String started(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call reports only
        // activities started since the last one, and null means none.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** From the weight step on: wake-up at wakeHour:00, bed time at bedHour:00, each step left with next. */
    public static void answerTimes(SetupActivity a, int wakeHour, int bedHour) {
        // Leaves the weight step for wake-up (step 3). Minutes are set to 0 so the stored times
        // are whole hours: wakeHour 7 is stored as 7 × 3,600,000 ms.
        a.nextButton.performClick();
        settle();
        a.wakeHourPicker.setValue(wakeHour);
        a.wakeMinutePicker.setValue(0);
        a.nextButton.performClick();
        settle();
        // The last press of next on step 4 ends setup, so callers check preferences and the
        // started activity after this returns.
        a.bedHourPicker.setValue(bedHour);
        a.bedMinutePicker.setValue(0);
        a.nextButton.performClick();
        settle();
    }

    private SetupActivity openSetup() {
        // On a first start the splash starts setup, and its intent is passed on so SetupActivity
        // opens as the app would open it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        SetupActivity a = Robolectric.buildActivity(SetupActivity.class, next).setup().get();
        settle();
        return a;
    }

    @Test
    public void setupStoresAnswersAndOpensGuide() {
        SetupActivity a = openSetup();
        a.startButton.performClick();
        settle();
        // The start button leaves the intro for the gender step.
        assertEquals(1, a.currentStep);
        a.femaleOption.performClick();
        a.nextButton.performClick();
        settle();
        assertEquals(2, a.currentStep);
        // The weight picker value is the weight minus one: 59 shows 60 kg, the default after
        // choosing female, and the male default 69 is 70 kg.
        assertEquals(59, a.weightPicker.getValue());
        assertEquals("60 kg", ((TextView) a.findViewById(R.id.tab_txt_weight)).getText().toString());
        answerTimes(a, 7, 23);
        // Female is stored as 201 and kilograms as 101. The third test shows 200 for the male
        // default and 100 after switching to pounds.
        assertEquals(201, PreferenceHelper.getGender());
        assertEquals(60f, PreferenceHelper.getWeight(), 0f);
        assertEquals(101, PreferenceHelper.getWeightUnit());
        assertEquals(7 * 3600000L, PreferenceHelper.getWakeUpTime());
        assertEquals(23 * 3600000L, PreferenceHelper.getBedTime());
        // 1860 ml over 07:00–23:00 is 11 drinks of about 169 ml, which gives a 175 ml cup (see
        // goalAndCupRules).
        assertEquals(1860f, PreferenceHelper.getDrinkTarget(), 0f);
        assertEquals(175f, PreferenceHelper.getPreferences().getFloat("PREF_USER_CUP_VOLUME", 0f), 0f);
        assertEquals(GuideActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void guideShowsThePlanAndItsButtonOpensMain() {
        openSetup(); // first start: defaults stored
        // Answers are written straight into preferences so the guide shows a known plan without
        // walking through setup.
        PreferenceHelper.setGender(201);
        PreferenceHelper.setWeight(60f);
        PreferenceHelper.setWakeUpTime(7 * 3600000L);
        PreferenceHelper.setBedTime(23 * 3600000L);
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        long now = PreferenceHelper.getCurrentTime();
        // Waits up to 8 × 500 ms for the guide to reach step 2, where the goal and plan texts are
        // checked.
        for (int i = 0; i < 8 && g.step < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("1860 ml", ((TextView) g.findViewById(R.id.ie)).getText().toString());
        // one drink per 90 minutes from now to bed time (23:00)
        long left = (23 * 3600000L > now ? 23 * 3600000L : 47 * 3600000L) - now;
        // now is compared with milliseconds since midnight, and a time past 23:00 counts to the
        // next day's 23:00 (47 h). At 20:00, left is 10,800,000 ms, and 10,800,000 / 5,400,000
        // gives 2 drinks, so the plan must start with "2 " and list 930ml.
        int times = (int) Math.ceil(left / 5400000f);
        String plan = ((TextView) g.findViewById(R.id.ic)).getText().toString();
        assertTrue(plan, plan.startsWith(times + " ") && plan.contains("\n" + Math.round(1860f / times) + "ml "));
        // Waits for step 4, then settles once more so the button is visible before it is clicked.
        for (int i = 0; i < 8 && g.step < 4; i++) {
            settle();
        }
        settle();
        android.view.View button = g.findViewById(R.id.kj);
        assertEquals(android.view.View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(MainActivity.class.getName(), started(g));

        // a double back also opens the main screen
        GuideActivity h = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The first back press starts nothing; the second starts MainActivity.
        h.onBackPressed();
        assertEquals(null, started(h));
        h.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(h));
    }

    @Test
    public void setupTabsUnitsBackAndSkip() {
        SetupActivity a = openSetup();
        a.startButton.performClick();
        settle();
        a.nextButton.performClick(); // male, the default
        settle();
        assertEquals(69, a.weightPicker.getValue());
        // kg to lbs converts the shown weight: 70 kg is 154 lbs
        a.unitPicker.setValue(1);
        // NumberPicker.setValue does not call the change listener, so the test fires it by hand to
        // run the conversion: 70 kg × 2.2046 ≈ 154 lbs, picker value 153.
        shadowOf(a.unitPicker).getOnValueChangeListener().onValueChange(a.unitPicker, 0, 1);
        assertEquals(153, a.weightPicker.getValue());
        TextView weightTab = a.findViewById(R.id.tab_txt_weight);
        assertEquals("154 " + a.getString(R.string.eg), weightTab.getText().toString());
        // a tab jumps to its step and saves the step left
        a.genderTabIcon.performClick();
        settle();
        assertEquals(1, a.currentStep);
        assertEquals(100, PreferenceHelper.getWeightUnit());
        assertEquals(154 / 2.2046225f, PreferenceHelper.getWeight(), 0.001f);
        a.bedTimeTabIcon.performClick();
        settle();
        assertEquals(4, a.currentStep);
        // Passing the gender step stores its default, 200.
        assertEquals(200, PreferenceHelper.getGender());
        a.bedHourPicker.setValue(21);
        // Back from step 4 returns to step 3 and saves the bed hour set just before it, 21 ×
        // 3,600,000 ms.
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        settle();
        assertEquals(3, a.currentStep);
        assertEquals(21 * 3600000L, PreferenceHelper.getBedTime());
        // skip ends setup into the main screen
        a.findViewById(R.id.qd).performClick();
        assertEquals(MainActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());

        // a double back on the intro also ends setup into the main screen
        SetupActivity b = Robolectric.buildActivity(SetupActivity.class).setup().get();
        b.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(null, started(b));
        b.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(MainActivity.class.getName(), started(b));
    }

    private static float cupFor(float goal, int wakeHour, float bedHour) {
        // Stores a goal and a waking window, runs saveWaterGoal and returns the cup size it saved.
        // bedHour takes fractions such as 23.5 for 23:30.
        PreferenceHelper.setDrinkTarget(goal);
        PreferenceHelper.setWakeUpTime(wakeHour * 3600000L);
        PreferenceHelper.setBedTime((long) (bedHour * 3600000L));
        SetupActivity.saveWaterGoal();
        return PreferenceHelper.getPreferences().getFloat("PREF_USER_CUP_VOLUME", 0f);
    }

    @Test
    public void goalAndCupRules() {
        openSetup();
        // one drink per started 90 minutes awake: 07:00-23:30 is 11, a bed time before the
        // wake-up time falls on the next day, equal times are a whole day (16)
        assertEquals(100f, cupFor(1100f, 7, 23.5f), 0f);  // 100 each
        // 1111 / 11 ≈ 101 ml is just over 100, so the cup goes up to the next size, 125.
        assertEquals(125f, cupFor(1111f, 7, 23.5f), 0f);  // 101 each
        assertEquals(150f, cupFor(1650f, 7, 23.5f), 0f);
        assertEquals(175f, cupFor(1860f, 7, 23f), 0f);    // 169 each
        assertEquals(200f, cupFor(2200f, 7, 23.5f), 0f);
        assertEquals(300f, cupFor(3300f, 7, 23.5f), 0f);
        // 07:00–08:30 is a single 90-minute span, so all 1860 ml is one drink, which gets 400.
        assertEquals(400f, cupFor(1860f, 7, 8.5f), 0f);   // 1 drink
        // 07:00 to 01:00 the next day is 1080 minutes, 12 drinks of 250, and 250 gives 300 among
        // the sizes checked here.
        assertEquals(300f, cupFor(3000f, 7, 1f), 0f);     // 18 h: 12 drinks of 250
        // Equal times count as 24 h: 1440 / 90 = 16 drinks, and 1860 / 16 ≈ 116 gives 125.
        assertEquals(125f, cupFor(1860f, 7, 7f), 0f);     // 16 drinks of 116
        // Running openSetup at the start of this test leaves isFirstRun false.
        assertTrue(!b.q.AppFlags.isFirstRun());
    }
}
