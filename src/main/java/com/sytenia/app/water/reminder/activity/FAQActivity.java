/*
 * Shows the FAQ layout with a back control, a click handler on item i3 and a banner ad that is
 * paused, resumed and destroyed along with the activity.
 */
package com.sytenia.app.water.reminder.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import ads.interstitial.AdBanner;
import reminder.listeners.animation.BackClickListener;
import reminder.listeners.animation.ItemClickListener;
import com.sytenia.app.water.reminder.util.AdFactory;

public class FAQActivity extends AppCompatActivity {
    public AdBanner ads;

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context before the activity uses it, so resources resolve through
        // WaterApp.appHelper.
        super.attachBaseContext(WaterApp.appHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.i3).setOnClickListener(new ItemClickListener(this));
        // The banner is created with an empty unit id after the layout is set, and the lifecycle
        // hooks below act on it.
        ads = AdFactory.createBanner(this, "");
    }

    @Override
    public void onDestroy() {
        // The null checks keep pause, resume and destroy from failing if ads was never assigned,
        // and the banner is destroyed before super.onDestroy runs.
        if (ads != null) ads.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ads != null) ads.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ads != null) ads.resume();
    }
}
