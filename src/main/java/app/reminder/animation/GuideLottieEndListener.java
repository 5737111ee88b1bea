package app.reminder.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenia.app.water.reminder.activity.GuideActivity;

public class GuideLottieEndListener extends AnimatorListenerAdapter {

    public final GuideActivity activity;
    public final LottieAnimationView animationView;

    public GuideLottieEndListener(GuideActivity guideActivity, LottieAnimationView lottieAnimationView) {
        activity = guideActivity;
        animationView = lottieAnimationView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animationView.cancelAnimation();
        // Exactly one branch runs. With an interstitial that has loaded, the played flag is
        // set; otherwise the next step is armed straight away.
        if (GuideActivity.getInterstitialAd(activity) != null && GuideActivity.getInterstitialAd(activity).isLoaded()) {
            GuideActivity.getInterstitialAd(activity).delegate.show();
            GuideActivity.setAnimationPlayed(activity, true);
        } else {
            GuideActivity.armNextFromActivity(activity);
        }
    }
}
