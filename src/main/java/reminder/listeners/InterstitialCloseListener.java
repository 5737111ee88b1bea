/*
 * Listens to the full-screen interstitial. A load does nothing; a close drops the activity's
 * reference to the ad and, if the ad was flagged as shown, clears the flag and triggers the exit
 * dialog.
 */
package reminder.listeners;

import com.sytenia.app.water.reminder.MainActivity;

import ads.interstitial.AdListener;

public class InterstitialCloseListener extends AdListener {
    public final MainActivity activity;

    public InterstitialCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // The flag is cleared before triggerExitDialog, so a repeated close event does not open
        // the dialog twice.
        if (activity.fullScreenAdShown) {
            activity.fullScreenAdShown = false;
            MainActivity.triggerExitDialog(activity);
        }
        // Cleared on every close, so TabSelectListener finds no ad until a new one is assigned and
        // loaded.
        activity.fullScreenAd = null;
    }
}
