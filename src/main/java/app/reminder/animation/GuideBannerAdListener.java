package app.reminder.animation;

import android.view.View;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.GuideActivity;

/**
 * Banner ad listener for the guide screen.
 * <p>
 * Shows the banner once loaded, hides it otherwise, and on a failed load
 * retries with the next ad unit string, at most twice.
 */
public class GuideBannerAdListener extends ads.interstitial.AdListener {

    public final GuideActivity activity;

    public GuideBannerAdListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onAdClosed() {
        // Only hides the banner. The retry count is left as it is.
        if (GuideActivity.getBannerAd(activity) != null) {
            GuideActivity.getBannerAd(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        if (GuideActivity.getBannerAd(activity) != null) {
            GuideActivity.getBannerAd(activity).setVisibility(View.VISIBLE);
        }
        // Resetting here gives a later run of failed loads both reloads again.
        activity.bannerRetryCount = 0;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (GuideActivity.getBannerAd(activity) != null) {
            GuideActivity.getBannerAd(activity).setVisibility(View.GONE);
        }
        // Retry at most twice, then reset the count.
        if (activity.bannerRetryCount < 2) {
            // Sequence: 0→1 loads banner_init_info_1 and 1→2 loads banner_init_info_2. A third
            // call only resets to 0 and loads nothing.
            activity.bannerRetryCount += 1;
            if (activity.bannerRetryCount == 1) {
                GuideActivity.loadBannerFor(activity, activity.getString(R.string.banner_init_info_1));
            }
            if (activity.bannerRetryCount == 2) {
                GuideActivity.loadBannerFor(activity, activity.getString(R.string.banner_init_info_2));
            }
        } else {
            activity.bannerRetryCount = 0;
        }
    }
}
