/*
 * Shows the health screen with a back control and a banner, and prepares an interstitial that back
 * presses offer before leaving. The banner follows the activity's pause, resume and destroy. The
 * interstitial gets a HealthAdCallback listener right after creation, and superOnBackPressed gives
 * outside code the plain back behaviour that onBackPressed otherwise wraps.
 */
package com.sytenia.app.water.reminder.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import ads.interstitial.AdBanner;
import ads.interstitial.InterstitialAd;
import app.reminder.animation.HealthAdCallback;
import app.reminder.animation.HealthBackClickListener;
import com.sytenia.app.water.reminder.util.AdFactory;

public class HealthActivity extends AppCompatActivity {
    public AdBanner ads;
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Back first tries the interstitial when it has loaded; otherwise the normal back.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.delegate.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(WaterApp.appHelper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);

        findViewById(R.id.btn_back).setOnClickListener(new HealthBackClickListener(this));
        ads = AdFactory.createBanner(this, "");
        // Created once per onCreate from the full_back_from_moretip unit id. onBackPressed checks
        // isLoaded on each press, so an ad that has not loaded falls through to the normal back.
        interstitialAd = AdFactory.createInterstitial(this, getString(R.string.full_back_from_moretip));
        interstitialAd.setAdListener(new HealthAdCallback(this));
    }

    @Override
    public void onDestroy() {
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

    /**
     * Runs the inherited back directly, skipping the interstitial check in onBackPressed.
     */
    public void superOnBackPressed() {
        super.onBackPressed();
    }
}
