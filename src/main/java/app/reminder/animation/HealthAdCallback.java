/*
 * Interstitial ad listener for the health screen: on close it clears the activity's ad reference
 * and then runs its default back handling, while loading does nothing.
 */
package app.reminder.animation;

import com.sytenia.app.water.reminder.activity.HealthActivity;

public class HealthAdCallback extends ads.interstitial.AdListener {

    public final HealthActivity activity;

    public HealthAdCallback(HealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd = null;
        activity.superOnBackPressed();
    }

    @Override
    public void onAdLoaded() {
    }

}
