/*
 * Opens each side screen the way a user does: by tapping its row on a tab of a running main
 * screen, then building the screen from the started intent. The main and opened fields hold the
 * controllers, so one test can open several screens from the same main screen and later recreate
 * the last one. PhoneSounds stands in for the media provider, so the sound screen has phone sounds
 * to list.
 */
package com.sytenia.app.water.reminder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.SplashActivity;
import com.sytenia.app.water.reminder.WaterApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import app.drink.DataTestSupport;
import app.history.HomeFragment;
import app.history.SettingsFragment;
import app.prefs.PreferenceHelper;

/** Sound, language, privacy, FAQ and health tips, opened as the user does. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Clears shared state after each test.
     */
    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    /**
     * Built by startMain on first use; open reuses it, and languageScreen drives its lifecycle.
     */
    ActivityController<MainActivity> main;
    /**
     * The controller of the last screen open built, kept so a test can recreate it.
     */
    ActivityController<?> opened;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Marks setup as done so the splash leads to the main screen, then builds that screen and runs
     * pending work.
     */
    private MainActivity startMain() {
        WaterApp.initAppState();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return main.get();
    }

    /** Taps a view of the settings (or home) tab and opens the screen it starts. */
    private <T extends Activity> T open(Class<? extends Fragment> tab, int id, Class<T> screen) {
        // The first call starts the main screen, and later calls in the same test reuse it.
        MainActivity a = main == null ? startMain() : main.get();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Clicks the view in each fragment of the given tab class.
            if (tab.isInstance(f)) f.getView().findViewById(id).performClick();
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        // Fails unless the tap started exactly the expected screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
        opened = controller;
        idle();
        return controller.get();
    }

    /** The phone's notification sounds: two rows served for whatever columns are asked. */
    static final String MEDIA = "content://media/internal/audio/media";

    /**
     * Serves two rows for any uri containing "internal", and an empty cursor with the asked
     * columns otherwise.
     */
    public static class PhoneSounds extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(cols);
            if (!uri.toString().contains("internal")) return c;
            for (int id = 1; id <= 2; id++) {
                Object[] row = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    // The _id column gets the row number, a column whose name starts with a double
                    // quote gets the MEDIA base, and every other column gets the title "Tone n".
                    row[i] = cols[i].equals("_id") ? id : cols[i].startsWith("\"") ? MEDIA : "Tone " + id;
                }
                c.addRow(row);
            }
            return c;
        }
        /**
         * The write and type calls do nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * getChildAt counts only the views laid out, so i is a position among the shown rows.
     */
    private static View row(ViewGroup page, int i) {
        return list(page).getChildAt(i);
    }

    private static ListView list(ViewGroup page) {
        return page.findViewById(R.id.lv_fragment);
    }

    /**
     * A row is marked when its sound image is visible.
     */
    private static boolean marked(View row) {
        return row.findViewById(R.id.image_sound).getVisibility() == View.VISIBLE;
    }

    @Test
    public void soundScreen() {
        // Registers PhoneSounds under the media authority before the sound screen queries it.
        ShadowContentResolver.registerProviderInternal("media", new PhoneSounds());
        SoundActivity s = open(SettingsFragment.class, R.id.reminder_sound, SoundActivity.class);
        ViewGroup app = (ViewGroup) s.viewPager.getChildAt(0);
        // The app page lists four sounds, and the first is marked at the start.
        assertEquals(4, list(app).getCount());
        assertTrue(marked(row(app, 0)));
        // Picking the third row stores the raw water_drop resource uri and moves the mark to that
        // row.
        row(app, 2).performClick();
        idle();
        assertTrue(PreferenceHelper.getReminderSoundUri().endsWith("/raw/water_drop"));
        assertFalse(marked(row(app, 0)));
        assertTrue(marked(row(app, 2)));

        s.findViewById(R.id.button_right).performClick();
        idle();
        assertEquals(1, s.viewPager.getCurrentItem());
        ViewGroup phone = (ViewGroup) s.viewPager.getChildAt(1);
        assertEquals(2, list(phone).getCount());
        row(phone, 1).performClick();
        idle();
        // A phone sound is stored as the MEDIA base plus its _id, here 2.
        assertEquals(MEDIA + "/2", PreferenceHelper.getReminderSoundUri());
        assertTrue(marked(row(phone, 1)));

        // Recreated, the switch keeps the phone side in its colours.
        SoundActivity again = (SoundActivity) opened.recreate().get();
        // After the screen is recreated, it reopens on the phone page.
        idle();
        assertEquals(1, again.viewPager.getCurrentItem());
        // The selected side's button has black text and the other side's has white.
        assertEquals(Color.BLACK, ((Button) again.findViewById(R.id.button_right)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((Button) again.findViewById(R.id.button_left)).getCurrentTextColor());
    }

    @Test
    public void languageScreen() {
        LanguageActivity l = open(SettingsFragment.class, R.id.language, LanguageActivity.class);
        // Looks up fr in the screen's own code list and uses that index to reach the row.
        int fr = l.languageCodes.indexOf("fr");
        RecyclerView list = l.findViewById(R.id.recycler_language);
        // Scrolling first ensures the row's view holder exists before it is clicked.
        list.scrollToPosition(fr);
        idle();
        list.findViewHolderForAdapterPosition(fr).itemView.performClick();
        idle();
        // Picking a language finishes the screen, stores the code, and sets the
        // initialize-language flag.
        assertTrue(l.isFinishing());
        assertEquals("fr", WaterApp.appHelper.getLanguage());
        SharedPreferences flags = WaterApp.appContext.getSharedPreferences("water_preference", 0);
        assertTrue(flags.getBoolean("water_initialize_language", false));
        main.pause().resume(); // recreates the main screen, clearing the flag
        idle();
        assertFalse(flags.getBoolean("water_initialize_language", true));
        // A new main screen uses the saved language as its first locale.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("fr", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Opened again, the screen marks the saved language.
        LanguageActivity reopened = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // When the screen opens again, it marks the saved language by index and by name.
        assertEquals(fr, reopened.selectedIndex);
        assertEquals(reopened.languageNames.get(fr), reopened.selectedLanguage);
    }

    @Test
    public void privacyFaqAndHealthScreens() {
        PrivacyActivity p = open(SettingsFragment.class, R.id.privacy_policy, PrivacyActivity.class);
        WebView web = p.findViewById(R.id.tl);
        View loading = p.findViewById(R.id.ma);
        // The screen loads its url at once.
        assertEquals(p.url, shadowOf(web).getLastLoadedUrl());
        // After a load error (code -2), the loading view becomes visible.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", p.url);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Loading a blank page first lets the retry's reload show in the last loaded url.
        web.loadUrl("about:blank");
        // The retry view hides the loading view and loads the url again.
        p.findViewById(R.id.m_).performClick();
        assertEquals(View.INVISIBLE, loading.getVisibility());
        assertEquals(p.url, shadowOf(web).getLastLoadedUrl());
        p.findViewById(R.id.btn_back).performClick();
        assertTrue(p.isFinishing());

        FAQActivity f = open(SettingsFragment.class, R.id.why_not_work, FAQActivity.class);
        View answer = f.findViewById(R.id.faq_answer);
        // Each tap on i3 toggles the answer between visible and gone.
        f.findViewById(R.id.i3).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        f.findViewById(R.id.i3).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        f.findViewById(R.id.btn_back).performClick();
        assertTrue(f.isFinishing());

        // Health tips: back first shows the loaded interstitial; its close finishes the screen.
        HealthActivity h = open(HomeFragment.class, R.id.more_tips, HealthActivity.class);
        assertTrue(h.interstitialAd.isLoaded());
        // Back does not finish at once; it shows the interstitial first. After idle the ad is
        // closed and dropped, and the screen finishes.
        h.findViewById(R.id.btn_back).performClick();
        assertFalse(h.isFinishing());
        idle();
        assertNull(h.interstitialAd);
        assertTrue(h.isFinishing());
    }
}
