package app.reminder.animation;

import com.sytenia.app.water.reminder.R;
import com.sytenia.app.water.reminder.activity.GuideActivity;

public class GuideAdListener extends ads.interstitial.AdListener {

    public final GuideActivity activity;

    public GuideAdListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The first call loads inter_init_plan_0. The second drops the interstitial and resets
        // interstitialRetryCount, so a later call starts the cycle again.
        if (activity.interstitialRetryCount < 1) { /* Max 1 retries for this ad */
            activity.interstitialRetryCount += 1;
            if (activity.interstitialRetryCount == 1) {
                GuideActivity.loadInterstitialFor(activity, activity.getString(R.string.inter_init_plan_0));
            }
        } else { /* Stop requesting this ad */
            GuideActivity.setInterstitialAd(activity, null);
            activity.interstitialRetryCount = 0;
        }
    }

    @Override
    public void onAdClosed() {
        GuideActivity.setInterstitialAd(activity, null);
        // The guide goes on once the ad is closed (the played flag kept the intro from re-arming).
        GuideActivity.armNextFromActivity(activity);
    }
}
