package com.sytenia.app.water.reminder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.PreferenceHelper;
import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.SplashActivity;

/** Setup (job 2) and the guide (job 3), run from a first start, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SetupGuideTest {

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String started(android.app.Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private SetupActivity openSetup() {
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
        assertEquals(1, a.currentStep);
        a.femaleOption.performClick();
        a.nextButton.performClick();
        settle();
        assertEquals(2, a.currentStep);
        assertEquals(59, a.weightPicker.getValue());
        assertEquals("60 kg", ((TextView) a.findViewById(R.id.tab_txt_weight)).getText().toString());
        a.nextButton.performClick();
        settle();
        a.wakeHourPicker.setValue(7);
        a.wakeMinutePicker.setValue(0);
        a.nextButton.performClick();
        settle();
        a.bedHourPicker.setValue(23);
        a.bedMinutePicker.setValue(0);
        a.nextButton.performClick();
        settle();
        assertEquals(201, PreferenceHelper.getGender());
        assertEquals(60f, PreferenceHelper.getWeight(), 0f);
        assertEquals(101, PreferenceHelper.getWeightUnit());
        assertEquals(7 * 3600000L, PreferenceHelper.getWakeUpTime());
        assertEquals(23 * 3600000L, PreferenceHelper.getBedTime());
        assertEquals(1860f, PreferenceHelper.getDrinkTarget(), 0f);
        assertEquals(175f, PreferenceHelper.getPreferences().getFloat("PREF_USER_CUP_VOLUME", 0f), 0f);
        assertEquals(GuideActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void guideShowsThePlanAndItsButtonOpensMain() {
        openSetup(); // first start: defaults stored
        PreferenceHelper.setGender(201);
        PreferenceHelper.setWeight(60f);
        PreferenceHelper.setWakeUpTime(7 * 3600000L);
        PreferenceHelper.setBedTime(23 * 3600000L);
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        long now = PreferenceHelper.getCurrentTime();
        for (int i = 0; i < 8 && g.step < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("1860 ml", ((TextView) g.findViewById(R.id.ie)).getText().toString());
        // one drink per 90 minutes from now to bed time (23:00)
        long left = (23 * 3600000L > now ? 23 * 3600000L : 47 * 3600000L) - now;
        int times = (int) Math.ceil(left / 5400000f);
        String plan = ((TextView) g.findViewById(R.id.ic)).getText().toString();
        assertTrue(plan, plan.startsWith(times + " ") && plan.contains("\n" + Math.round(1860f / times) + " ml "));
        for (int i = 0; i < 8 && g.step < 4; i++) {
            settle();
        }
        settle();
        android.view.View button = g.findViewById(R.id.kj);
        assertEquals(android.view.View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(MainActivity.class.getName(), started(g));
    }
}
