/*
 * Drives the home tab from a launcher start, through the splash into the main activity. The tests
 * touch the cup, edit and delete rows through the popup and its dialogs, change the cup, and check
 * the total, the progress and the tips. The list shown holds a header row at position 0 followed
 * by today's drinks newest first, so row 1 is the newest drink and the stored list is one shorter.
 * The store works on its own thread, so every step is followed by settle, which advances the main
 * looper and briefly sleeps rather than waiting on a latch.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.SplashActivity;
import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.activity.HealthActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.drink.CupSize;
import app.drink.DataTestSupport;
import app.drink.DrinkRecord;
import app.drink.DrinkRecordStore;
import app.prefs.PreferenceHelper;

/** The home tab, run from the launcher, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrinkTest {

    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    /** Runs the main looper while the store's worker thread catches up. */
    static void settle() {
        // Twelve rounds give 1.2 s of main-looper time and about 120 ms of real time for the
        // worker to post its results back.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
    }

    static MainActivity start() {
        DrinkRecordStore.instance = null; // a fresh store on this test's database
        WaterApp.initAppState(); // setup finished
        // The main activity is built from the intent the splash started, so it receives whatever
        // extras the splash hands over.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point, dispatched as a real touch rather
        // than a click.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    static View row(RecyclerView list, int position) {
        // A RecyclerView creates view holders only for laid-out positions. It is therefore
        // measured and laid out at a fixed 480 by 2000 first; without that, the lookup returns
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog clickRow(HomeFragment home, int position, int popupItem) {
        row(home.recyclerView, position).performClick();
        home.popup.getContentView().findViewById(popupItem).performClick();
        settle();
        // The latest dialog is whichever was shown last. After a popup item that opens none, the
        // caller ignores it.
        return ShadowDialog.getLatestDialog();
    }

    static List<DrinkRecord> stored() {
        final List<DrinkRecord> out = new ArrayList<>();
        DrinkRecordStore.getInstance().loadRecords(out::addAll, null);
        settle();
        return out;
    }

    static Dialog openChangeCup(HomeFragment home) {
        home.getView().findViewById(R.id.ra).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    static void pickCup(Dialog dialog, int position) {
        row((RecyclerView) dialog.findViewById(R.id.rc), position).findViewById(R.id.item_cup).performClick();
    }

    @Test
    public void drinkEditDeleteChangeCup() {
        MainActivity main = start();
        HomeFragment home = fragment(main, HomeFragment.class);
        View cup = home.getView().findViewById(R.id.ah);
        touch(cup);
        // Each touch adds one drink of the default 200 cup. That gives three rows with the header,
        // two stored drinks, 400 of the 2450 target, and a progress of about 0.163.
        touch(cup);
        assertEquals(3, home.records.size());
        assertEquals(2, stored().size());
        assertEquals(400, home.calculateTotal());
        assertTrue(((TextView) home.getView().findViewById(R.id.gl)).getText().toString().startsWith("400/2450"));
        assertEquals(400f / 2450f, home.drinkProgress.progress, 0.001f);

        // Edit the newest to half, then delete the other.
        Dialog edit = clickRow(home, 1, R.id.h0);
        edit.findViewById(R.id.t7).performClick();
        edit.findViewById(R.id.mq).performClick();
        settle();
        // Half of the 200 cup gives 100, and the total drops to 100 + 200 = 300.
        assertEquals(100f, home.records.get(1).amount, 0f);
        assertEquals(300, home.calculateTotal());
        // Row 2 is the older drink; deleting it leaves the header and the edited drink.
        clickRow(home, 2, R.id.ff);
        assertEquals(2, home.records.size());
        List<DrinkRecord> left = stored();
        assertEquals(1, left.size());
        assertEquals(100f, left.get(0).amount, 0f);

        // Change cup: 300 ml, then a new custom 250 (an empty entry is refused).
        Dialog change = openChangeCup(home);
        // Position 5 in the cup list is the 300 preset, following the order checked in
        // cupListIsPresetsThenSavedThenCustomizeTile.
        pickCup(change, 5);
        change.findViewById(R.id.mq).performClick();
        assertEquals(300f, home.cup.amount, 0f);
        assertEquals("300 ml", ((TextView) home.getView().findViewById(R.id.aj)).getText().toString());
        change = openChangeCup(home);
        // With no saved sizes, position 7 is the tile after the seven presets, and picking it
        // shows R.id.rd.
        pickCup(change, 7);
        assertEquals(View.VISIBLE, change.findViewById(R.id.rd).getVisibility());
        // With the entry empty, the click only shows the enter-volume toast, and R.id.rd stays
        // visible.
        change.findViewById(R.id.f2).performClick();
        assertEquals(main.getString(R.string.home_enter_volume), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, change.findViewById(R.id.rd).getVisibility());
        ((EditText) change.findViewById(R.id.h1)).setText("250");
        change.findViewById(R.id.f2).performClick();
        change.findViewById(R.id.mq).performClick();
        assertTrue(home.cup.customized);
        touch(cup);
        // The new drink is the newest, so it is row 1, and the total becomes 100 + 250 = 350.
        assertEquals(250f, home.records.get(1).amount, 0f);
        assertEquals(350, home.calculateTotal());

        // Tips.
        TextView tip = home.getView().findViewById(R.id.se);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertFalse(tip.getText().toString().isEmpty());
        home.getView().findViewById(R.id.more_tips).performClick();
        assertEquals(HealthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void totalSumsRoundedRecordsAfterHeader() {
        HomeFragment home = fragment(start(), HomeFragment.class);
        // Everything except the header row at index 0 is removed before two known records are
        // added.
        home.records.subList(1, home.records.size()).clear();
        home.records.add(new DrinkRecord(1L, 100.4f, 200f, false));
        home.records.add(new DrinkRecord(2L, 100.4f, 200f, false));
        // Each amount is rounded before summing: 100 + 100 = 200, whereas rounding the sum 200.8
        // would give 201.
        assertEquals(200, home.calculateTotal()); // the header row is not counted
        PreferenceHelper.setCapacityUnit(100); // fl oz: 296 ml is 10.009 fl oz
        home.records.get(1).amount = 296f;
        home.records.get(2).amount = 296f;
        // Under this unit each 296 ml rounds to 10, so the total is 20.
        assertEquals(20, home.calculateTotal());
    }

    @Test
    public void editFractionsOfTheRecordsCup() {
        MainActivity main = start();
        HomeFragment home = fragment(main, HomeFragment.class);
        touch(home.getView().findViewById(R.id.ah));
        int[] rows = {R.id.t6, R.id.t7, R.id.t8, R.id.t9};
        int[] radios = {R.id.t_, R.id.ta, R.id.tb, R.id.tc};
        // Fractions are taken of the record's 200 cup, not of its current amount. After setting
        // 50, the next choice still gives 100.
        float[] amounts = {50f, 100f, 150f, 200f};
        for (int i = 0; i < 4; i++) {
            Dialog edit = clickRow(home, 1, R.id.h0);
            edit.findViewById(rows[i]).performClick();
            edit.findViewById(R.id.mq).performClick();
            settle();
            assertEquals(amounts[i], home.records.get(1).amount, 0f);
            // Reopened, the dialog finds the stored fraction again, and only that one.
            edit = clickRow(home, 1, R.id.h0);
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, ((RadioButton) edit.findViewById(radios[j])).isChecked());
            }
            edit.dismiss();
        }
    }

    /** Records handed over in the launching intent: the drink asked for from a reminder is still added. */
    @Test
    public void handedOverRecordsKeepTheDrinkFromAReminder() {
        // A fresh store and finished setup, as in start. The activity, however, is built straight
        // from an intent carrying one record under the list extra.
        DrinkRecordStore.instance = null;
        WaterApp.initAppState();
        ArrayList<DrinkRecord> handed = new ArrayList<>();
        handed.add(new DrinkRecord(System.currentTimeMillis(), 200f, 200f, false));
        Intent intent = new Intent(WaterApp.appContext, MainActivity.class).putParcelableArrayListExtra("EXTRA_KEY_DRINK_RECORD_DATA", handed);
        HomeFragment home = fragment(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), HomeFragment.class);
        settle();
        assertEquals(2, home.records.size());
        // Setting the flag that a reminder's drink action sets leads the home tab to add one more
        // drink once the looper runs.
        PreferenceHelper.setUnlockDrink(true);
        settle();
        assertEquals(3, home.records.size());
        assertTrue(home.giftButton.hasOnClickListeners());
    }

    @Test
    public void cupListIsPresetsThenSavedThenCustomizeTile() {
        // commit() writes the saved sizes synchronously before start, so the dialog reads them
        // when it builds its list.
        PreferenceHelper.getPreferences().edit().putString("PREF_USER_CUSTOMIZE_CUPS_VOLUME", "250.0,330.0").commit();
        HomeFragment home = fragment(start(), HomeFragment.class);
        Dialog dialog = openChangeCup(home);
        List<CupSize> cups = HomeFragment.ChangeCupDialog.getCupList((HomeFragment.ChangeCupDialog) dialog);
        // Seven presets, then the two saved sizes in stored order, then the customize tile with
        // amount 0. customized holds from index 7 on.
        float[] amounts = {100, 125, 150, 175, 200, 300, 400, 250, 330, 0};
        assertEquals(amounts.length, cups.size());
        for (int i = 0; i < amounts.length; i++) {
            assertEquals(amounts[i], cups.get(i).amount, 0f);
            assertEquals(i >= 7, cups.get(i).customized);
        }
        assertNotNull(dialog.findViewById(R.id.rc));
    }
}
