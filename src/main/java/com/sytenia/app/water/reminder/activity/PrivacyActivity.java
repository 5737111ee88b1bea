/*
 * Loads a web page from url into a WebView, with a loading view and a retry button, and shows a
 * banner ad whose lifecycle follows the activity. The PrivacyWebViewClient and the retry listener
 * both receive the same loading view, and the retry listener also gets the WebView so it can act
 * on the same page. adHandle is created last in onCreate, then paused, resumed and destroyed
 * alongside the activity.
 */
package com.sytenia.app.water.reminder.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.WaterApp;

import ads.interstitial.AdBanner;
import app.reminder.animation.PrivacyBackClickListener;
import app.reminder.animation.PrivacyRetryClickListener;
import app.reminder.animation.PrivacyWebViewClient;
import com.sytenia.app.water.reminder.util.AdFactory;

/**
 * 隐私政策
 */
public class PrivacyActivity extends AppCompatActivity {
    public AdBanner adHandle;

    public String url = "https://privacy.example/terms";

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the context for the app's locale before any resources are loaded.
        super.attachBaseContext(WaterApp.appHelper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        findViewById(R.id.btn_back).setOnClickListener(new PrivacyBackClickListener(this));

        View iconLoading = findViewById(R.id.ma);
        WebView webView = findViewById(R.id.tl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Forces software rendering for the WebView on KitKat and later; older versions keep
            // the default layer type.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, each load, including a retry, is fetched fresh instead of coming
        // from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PrivacyWebViewClient(this, iconLoading));
        webView.loadUrl(url);

        View        buttonTry = findViewById(R.id.m_);
        buttonTry.setOnClickListener(new PrivacyRetryClickListener(this, iconLoading, webView));

        adHandle = AdFactory.createBanner(this, "");
    }

    public static String getUrl(PrivacyActivity act) {
        return act.url;
    }

    @Override
    public void onDestroy() {
        // If adHandle is null, each ad lifecycle call is skipped.
        if(adHandle != null) {
            // The ad is destroyed before super.onDestroy so it is released while the activity is
            // still valid.
            adHandle.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adHandle != null) {
            adHandle.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adHandle != null) {
            adHandle.resume();
        }
    }
}
