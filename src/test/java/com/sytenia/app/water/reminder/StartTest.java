/*
 * Checks where the splash screen leads. On a first run it stores default settings and opens setup;
 * after initAppState has cleared the first-run flag, it opens the main screen. The launch helper
 * builds the splash and returns the intent it started.
 */
package com.sytenia.app.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.drink.DataTestSupport;
import app.prefs.PreferenceHelper;
import b.q.AppFlags;
import com.sytenia.app.water.reminder.activity.SetupActivity;

/** The launcher: a first run stores the defaults and opens setup, later runs open the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Clears shared state after each test, so the first-run flag starts set again.
     */
    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    /**
     * The splash finishes at once; this returns the intent it started.
     */
    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * A first run also stores the defaults: a 200 ml cup and a bedtime of 22 × 3,600,000 ms after
     * midnight.
     */
    @Test
    public void firstRunOpensSetup() {
        assertTrue(AppFlags.isFirstRun());
        assertEquals(SetupActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(200f, PreferenceHelper.getPreferences().getFloat("PREF_USER_CUP_VOLUME", 0f), 0f);
        assertEquals(22 * 3600000L, PreferenceHelper.getBedTime());
    }

    @Test
    public void laterRunOpensMain() {
        WaterApp.initAppState(); // as setup does when it finishes
        assertEquals(false, AppFlags.isFirstRun());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
