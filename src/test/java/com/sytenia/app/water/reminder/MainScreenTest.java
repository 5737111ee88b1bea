/*
 * Exercises the main screen after setup: its tabs, the FAB, the gift interstitial on the home tab,
 * and the chain of dialogs and screens that back presses go through. The start helper goes from
 * the splash to the main screen, and idle runs posted work that shows or closes ads and dialogs.
 * The rate prompt's counters live in RateHelper's preferences. Tests seed them directly, or set
 * the star flag to keep the prompt out of the way.
 */
package com.sytenia.app.water.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lib.rate.RateDialogAct;
import com.lib.rate.RateHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.drink.DataTestSupport;
import app.history.HomeFragment;
import app.prefs.PreferenceHelper;

/** The main screen: tabs, FAB, gift interstitial, and the back-press flow. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Clears shared state after each test.
     */
    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    /**
     * Marks setup as done, so the splash opens the main screen. Then builds that screen from the
     * splash's intent and runs pending work.
     */
    private MainActivity start() {
        WaterApp.initAppState();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return c.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the next started intent's class name, or its action when it has no component, or
     * null when nothing started. Each call consumes one intent.
     */
    private static String nextStarted(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** Back with the rate prompt out of the way. */
    private static void back(MainActivity a) {
        // With the star flag set the rate prompt is skipped, as the last check of ratePromptCounts
        // shows.
        RateHelper.getPreferences(a).edit().putBoolean("pref_rate_star", true).commit();
        a.onBackPressed();
        idle();
    }

    @Test
    public void mainScreenJob() {
        MainActivity a = start();
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(tabs.getTabAt(i).getCustomView());
        }

        // The FAB shows a snackbar.
        a.findViewById(R.id.fab).performClick();
        idle();
        assertNotNull(a.findViewById(com.google.android.material.R.id.snackbar_text));

        // The gift shows the loaded interstitial; its close hides the gift.
        HomeFragment home = null;
        // Finds the home tab among the attached fragments; the test fails with a
        // NullPointerException if none is present.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        assertTrue(home.giftAd.isLoaded());
        assertEquals(View.VISIBLE, HomeFragment.getGiftButton(home).getVisibility());
        // The gift shows the loaded interstitial; after idle its close has hidden the gift button.
        HomeFragment.getGiftButton(home).performClick();
        idle();
        assertEquals(View.GONE, HomeFragment.getGiftButton(home).getVisibility());

        // Back on another tab returns to the first.
        a.viewPager.setCurrentItem(2);
        // This press only switches tabs and is not counted.
        a.onBackPressed();
        assertEquals(0, a.viewPager.getCurrentItem());

        // Counted presses 1 and 2 end in the exit dialog, the third opens the rate prompt.
        for (int press = 1; press <= 2; press++) {
            // Each counted press shows the exit dialog, and cancelling it lets the next press
            // count.
            a.onBackPressed();
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.cancel();
        }
        // The third counted press starts the rate screen instead of the dialog.
        a.onBackPressed();
        assertEquals(RateDialogAct.class.getName(), nextStarted(a));

        // The exit dialog's OK closes the app.
        a.onBackPressed();
        idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK on the exit dialog finishes the app; the test waits 200 ms before checking.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(a.isFinishing());
    }

    /**
     * Seeds the rate counters, presses back and dismisses any dialog, so the next call starts
     * clean. Returns 1 when that press started the rate screen and 0 otherwise.
     */
    private static int ratePromptAt(MainActivity a, boolean first, boolean late, int open) {
        RateHelper.getPreferences(a).edit().putBoolean("pref_rate_first", first).putBoolean("pref_rate_late", late)
                .putInt("pref_rate_open", open).commit();
        a.onBackPressed();
        idle();
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        return RateDialogAct.class.getName().equals(nextStarted(a)) ? 1 : 0;
    }

    @Test
    public void ratePromptCounts() {
        MainActivity a = start();
        // First use with open count 2 prompts, then resets the count to 0 and clears the first
        // flag.
        assertEquals(1, ratePromptAt(a, true, false, 2));
        assertEquals(0, RateHelper.getPreferences(a).getInt("pref_rate_open", -1));
        assertFalse(RateHelper.getPreferences(a).getBoolean("pref_rate_first", true));
        // Not first and count 2 does not prompt, and the press raises the count to 3.
        assertEquals(0, ratePromptAt(a, false, false, 2));
        assertEquals(3, RateHelper.getPreferences(a).getInt("pref_rate_open", -1));
        // Count 4 alone does not prompt, but with the late flag it does, and the flag is cleared.
        assertEquals(0, ratePromptAt(a, false, false, 4));
        assertEquals(1, ratePromptAt(a, false, true, 4));
        assertFalse(RateHelper.getPreferences(a).getBoolean("pref_rate_late", true));
        // Count 9 prompts, unless the star flag has been set.
        assertEquals(1, ratePromptAt(a, false, false, 9));
        RateHelper.getPreferences(a).edit().putBoolean("pref_rate_star", true).commit();
        assertEquals(0, ratePromptAt(a, false, false, 9));
    }

    @Test
    public void forcedStopShowsMissedReminderOnce() {
        MainActivity a = start();
        // With the forced-stop flag, back shows the missed-reminder dialog and no full-screen ad.
        PreferenceHelper.setHasForcedStopped(true);
        back(a);
        assertTrue(a.missedReminderDialog.isShowing());
        assertFalse(a.fullScreenAdShown);
        // Grant closes the dialog, starts a screen, and finishes the main screen after a short
        // delay.
        a.missedReminderDialog.findViewById(R.id.grant).performClick();
        assertFalse(a.missedReminderDialog.isShowing());
        assertNotNull(nextStarted(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(a.isFinishing());

        // A second main screen leaves the dialog null, so it does not show again.
        MainActivity b = start();
        back(b);
        assertNull(b.missedReminderDialog);
    }

    @Test
    public void interstitialComesBeforeExitDialog() {
        MainActivity a = start();
        assertTrue(a.fullScreenAd.isLoaded());
        RateHelper.getPreferences(a).edit().putBoolean("pref_rate_star", true).commit();
        // With the interstitial loaded, back shows it first and holds the exit dialog back.
        a.onBackPressed();
        assertTrue(a.fullScreenAdShown);
        assertNull(a.exitDialog);
        // Idling closes the ad, drops it, and then shows the exit dialog.
        idle();
        assertNull(a.fullScreenAd);
        assertTrue(a.exitDialog.isShowing());
        a.exitDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.exitDialog.isShowing());
        // With the ad gone, the next back goes straight to the exit dialog.
        back(a);
        assertTrue(a.exitDialog.isShowing());
    }
}
