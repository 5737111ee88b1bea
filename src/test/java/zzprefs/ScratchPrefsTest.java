package zzprefs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import b.q.Q;
import com.sytenia.app.water.reminder.*;
import com.sytenia.app.water.reminder.activity.SetupActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchPrefsTest {
    static void png(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/" + name + ".png"));
    }

    @Test
    public void first() throws Exception {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent i = shadowOf(s).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(SetupActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        png(a, "prefs_setup");
        System.out.println("SETUP ok " + a.getClass());
    }

    @Test
    public void later() throws Exception {
        WaterApp.initAppState();
        WaterApp.appHelper.preferences.edit().putBoolean("language_key_default", false).putString("language_key", "de").commit();
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent i = shadowOf(s).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        System.out.println("MAIN locale " + a.getResources().getConfiguration().getLocales().get(0) + " default " + java.util.Locale.getDefault());
        png(a, "prefs_main");
    }
}
