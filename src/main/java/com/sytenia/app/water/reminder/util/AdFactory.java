package com.sytenia.app.water.reminder.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import ads.interstitial.AdBanner;
import ads.interstitial.AdListener;
import ads.interstitial.AdRequest;
import ads.interstitial.AdSize;
import ads.interstitial.InterstitialAd;

/**
 * Makes the app's banners and interstitials and starts their loads.
 */
public final class AdFactory {
    /**
     * The banner of the screens that keep no banner of their own; MainActivity pauses, resumes
     * and releases it with its own.
     */
    public static AdBanner sharedBanner;

    public static AdRequest buildAdRequest() {
        return new AdRequest();
    }

    /**
     * The load is started here; its listener, set by the caller right after, hears it finish.
     */
    public static InterstitialAd createInterstitial(Context context, String adUnitId) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.delegate.loadAd(buildAdRequest());
        return interstitialAd;
    }

    public static AdBanner createBanner(Context context, String adUnitId, AdListener listener) {
        AdBanner banner = new AdBanner(context);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(adUnitId);
        banner.setAdListener(listener);
        banner.loadAd(buildAdRequest());
        return banner;
    }

    public static AdBanner createBanner(Context context, String adUnitId) {
        sharedBanner = createBanner(context, adUnitId, null);
        return sharedBanner;
    }

    public static void addBanner(ViewGroup container, AdBanner banner) {
        container.addView(banner);
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }
}
