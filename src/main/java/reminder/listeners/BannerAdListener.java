/*
 * Reacts to events from MainActivity's exit banner. It shows the banner on load and hides it on
 * close or failure, and on failure it reloads the banner with a different unit ID string up to two
 * times. The retry count lives on the activity, so it survives across the loads this listener
 * starts, and a successful load resets it.
 */
package reminder.listeners;

import android.view.View;
import android.view.ViewGroup;

import ads.interstitial.AdListener;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;

public class BannerAdListener extends AdListener {
    public final MainActivity activity;

    public BannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // getExitAd is fetched again for each use and may return null, so every visibility change
        // is guarded.
        if (MainActivity.getExitAd(activity) != null) {
            MainActivity.getExitAd(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        // Clearing the count on success means a later failure starts again from the first retry.
        activity.exitBannerRetryCount = 0;
        if (MainActivity.getExitAd(activity) != null) {
            MainActivity.getExitAd(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (MainActivity.getExitAd(activity) != null) {
            MainActivity.getExitAd(activity).setVisibility(View.GONE);
        }
        // exitBannerRetryCount counts retries. The first failure loads banner_exit_med and the second loads
        // banner_exit. A third failure resets the count to 0 and stops retrying.
        if (activity.exitBannerRetryCount < 2) {
            // Detaches the current banner view from its parent before loadExitAdFor is called.
            if (MainActivity.getExitAd(activity) != null && MainActivity.getExitAd(activity).getParent() != null) {
                ((ViewGroup) MainActivity.getExitAd(activity).getParent()).removeView(MainActivity.getExitAd(activity));
            }
            // Incremented before the checks, so exactly one of the two reloads below runs on each
            // retry.
            activity.exitBannerRetryCount++;
            if (activity.exitBannerRetryCount == 1) {
                MainActivity.loadExitAdFor(activity, activity.getString(R.string.banner_exit_med));
            }
            if (activity.exitBannerRetryCount == 2) {
                MainActivity.loadExitAdFor(activity, activity.getString(R.string.banner_exit));
            }
        } else {
            // No reload happens; the banner stays hidden, and a later failure begins again at
            // count 0.
            activity.exitBannerRetryCount = 0;
        }
    }
}
