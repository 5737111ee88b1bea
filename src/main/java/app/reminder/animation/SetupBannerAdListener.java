package app.reminder.animation;

import android.view.View;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Banner ad listener for the setup flow.
 * <p>
 * Shows the banner once loaded, hides it otherwise, and on a failed load
 * retries with the next ad unit string, at most twice.
 */
public class SetupBannerAdListener extends ads.interstitial.AdListener {

    public final SetupActivity activity;

    public SetupBannerAdListener(SetupActivity setupActivity) {
        activity = setupActivity;
    }

    @Override
    public void onAdClosed() {
        // Only hides the banner. bannerRetryCount is left as it is.
        if (SetupActivity.getAdBanner(activity) != null) {
            SetupActivity.getAdBanner(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        if (SetupActivity.getAdBanner(activity) != null) {
            SetupActivity.getAdBanner(activity).setVisibility(View.VISIBLE);
        }
        // Resetting here gives a later run of failed loads both reloads again.
        activity.bannerRetryCount = 0;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (SetupActivity.getAdBanner(activity) != null) {
            SetupActivity.getAdBanner(activity).setVisibility(View.GONE);
        }
        // Reset retry count after two attempts; reload at count 1 and 2.
        if (activity.bannerRetryCount < 2) {
            // Sequence: 0→1 reloads with banner_init_info_1 and 1→2 with banner_init_info_2. A
            // third call only resets to 0.
            activity.bannerRetryCount += 1;
            if (activity.bannerRetryCount == 1) {
                SetupActivity.reloadBanner(activity, activity.getString(R.string.banner_init_info_1));
            }
            if (activity.bannerRetryCount == 2) {
                SetupActivity.reloadBanner(activity, activity.getString(R.string.banner_init_info_2));
            }
        } else {
            activity.bannerRetryCount = 0;
        }
    }
}
