package com.sytenia.app.water.reminder.activity;

import android.content.Context;
import android.os.Bundle;

import b.a.a.m;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import ads.interstitial.f_2;
import ads.interstitial.i;
import app.reminder.animation.HealthAdCallback;
import app.reminder.animation.HealthBackClickListener;
import reminder.listeners.ads.AdFactory;

public class HealthActivity extends m {
    public f_2 ads;
    public i interstitialAd;

    @Override
    public void onBackPressed() {
        // Back first tries the interstitial when a() is true; otherwise the normal back.
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.a.c();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(WaterApp.multiLanguage.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);

        findViewById(R.id.btn_back).setOnClickListener(new HealthBackClickListener(this));
        ads = AdFactory.createBanner(this, "");
        interstitialAd = AdFactory.createInterstitial(this, getString(R.string.full_back_from_moretip));
        // HealthAdCallback receives this activity for the interstitial's callbacks.
        interstitialAd.a(new HealthAdCallback(this));
    }

    @Override
    public void onDestroy() {
        // Banner calls are skipped when createBanner returned none.
        if (ads != null) ads.a();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ads != null) ads.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ads != null) ads.c();
    }

    /**
     * Exposes the inherited back handling, which skips the interstitial check in onBackPressed.
     */
    public void superOnBackPressed() {
        super.onBackPressed();
    }
}
