/*
 * Drives MainActivity's bottom banner through its static helpers and its bottomBannerRetryCount
 * field. A load shows the view and clears the count, while a close or failure hides it. A failure
 * with the count below 2 reloads the banner using the next unit ID string.
 */
package reminder.listeners;

import android.view.View;

import com.sytenia.app.water.reminder.MainActivity;
import com.sytenia.app.water.reminder.R;

import ads.interstitial.AdListener;

public class BottomBannerAdListener extends AdListener {
    public final MainActivity activity;

    public BottomBannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // The banner may be null, so each visibility change is guarded.
        if (MainActivity.getBottomBannerAd(activity) != null) {
            MainActivity.getBottomBannerAd(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        if (MainActivity.getBottomBannerAd(activity) != null) {
            MainActivity.getBottomBannerAd(activity).setVisibility(View.VISIBLE);
        }
        // A cleared count means the next failure starts again at the first reload.
        activity.bottomBannerRetryCount = 0;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (MainActivity.getBottomBannerAd(activity) != null) {
            MainActivity.getBottomBannerAd(activity).setVisibility(View.GONE);
        }
        // bottomBannerRetryCount counts retries. Failure 1 loads banner_bottom_all_screen_med and failure 2
        // loads banner_bottom_all_screen. A third failure resets the count to 0 and stops.
        if (activity.bottomBannerRetryCount < 2) {
            // Incremented first, so the values 1 and 2 select exactly one reload each. Unlike the
            // exit banner, the view stays attached to its parent during the reload.
            activity.bottomBannerRetryCount++;
            if (activity.bottomBannerRetryCount == 1) {
                MainActivity.loadBottomBannerFor(activity, activity.getString(R.string.banner_bottom_all_screen_med));
            }
            if (activity.bottomBannerRetryCount == 2) {
                MainActivity.loadBottomBannerFor(activity, activity.getString(R.string.banner_bottom_all_screen));
            }
        } else {
            // Stops reloading and leaves the banner hidden; a later failure starts over from count
            // 0.
            activity.bottomBannerRetryCount = 0;
        }
    }
}
