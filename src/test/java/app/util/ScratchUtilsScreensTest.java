package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.activity.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import app.history.HistoryFragment;
import app.history.SettingsFragment;
import app.prefs.PreferenceHelper;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchUtilsScreensTest {

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    static void png(View screen, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("/tmp/utl/" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void screens() throws Exception {
        WaterApp.initAppState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.viewPager.setCurrentItem(1);
        idle();
        View hist = fragment(main, HistoryFragment.class).getView();
        png(main.getWindow().getDecorView(), "history");

        main.viewPager.setCurrentItem(2);
        idle();
        View set = fragment(main, SettingsFragment.class).getView();
        System.out.println("LANG ROW: " + ((TextView) set.findViewById(R.id.text_language)).getText());
        System.out.println("WAKE ROW: " + ((TextView) set.findViewById(R.id.text_wake_up)).getText());
        set.findViewById(R.id.weight).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPickerView p = d.findViewById(R.id.na);
        System.out.println("WEIGHT " + PreferenceHelper.getWeight() + " unit " + PreferenceHelper.getWeightUnit() + " picker " + p.getValue() + " shown " + p.getDisplayedValues()[p.getValue()]);
        assertFalse(set.findViewById(R.id.weight).isEnabled());
        p.setValue(79);
        png(d.getWindow().getDecorView(), "weight-dialog");
        d.findViewById(R.id.ok).performClick();
        idle();
        assertTrue(set.findViewById(R.id.weight).isEnabled());
        System.out.println("WEIGHT AFTER " + PreferenceHelper.getWeight() + " row " + ((TextView) set.findViewById(R.id.text_weight)).getText());
        png(main.getWindow().getDecorView(), "settings");

        LanguageActivity lang = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        idle();
        System.out.println("LANG NAMES " + lang.languageNames);
        png(lang.getWindow().getDecorView(), "language");
    }
}
