/*
 * Hosts the sound settings pages in a MyViewPager whose swiping is turned off, so the visible page
 * changes only when a SwitchViewSound reports a new position through onPositionChanged. It also
 * creates a banner ad and passes pause, resume and destroy on to it as the activity lifecycle
 * moves.
 */
package com.sytenia.app.water.reminder.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.activity.sound.MyViewPager;
import app.sound.SoundPagerAdapter;
import com.sytenia.app.water.reminder.toggleswitch.SwitchViewSound;
import com.sytenia.app.water.reminder.util.AdFactory;
import app.reminder.animation.SoundBackClickListener;

import ads.interstitial.AdBanner;

public class SoundActivity extends AppCompatActivity implements SwitchViewSound.PositionListener {

    public AdBanner adView;
    public MyViewPager viewPager;

    @Override
    public void onPositionChanged(int position) {
        // Swiping is disabled at setup, so this callback is the only way the page changes.
        this.viewPager.setCurrentItem(position);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped before the base is attached, so every resource and configuration
        // lookup this activity makes goes through the wrapped context.
        super.attachBaseContext(WaterApp.appHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        findViewById(R.id.btn_back).setOnClickListener(new SoundBackClickListener(this));

        SoundPagerAdapter adapter = new SoundPagerAdapter(this, getSupportFragmentManager());
        this.viewPager = findViewById(R.id.view_pager);
        this.viewPager.setAdapter(adapter);
        this.viewPager.setEnableScroll(false);
        // The lifecycle methods below check for null before they touch the banner.
        this.adView = AdFactory.createBanner(this, "");
    }

    @Override
    public void onDestroy() {
        // The banner is torn down before super.onDestroy, while the activity is still valid.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }
}
