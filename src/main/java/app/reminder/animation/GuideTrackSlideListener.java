package app.reminder.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenia.app.water.reminder.activity.GuideActivity;

import app.reminder.util.DensityUtils;

public class GuideTrackSlideListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView incomingTitle;
    public final TextView incomingText;
    public final TextView outgoingTitle;
    public final TextView outgoingText;
    public final LottieAnimationView animationView;

    public GuideTrackSlideListener(GuideActivity activity, TextView incomingTitle, TextView incomingText, TextView outgoingTitle, TextView outgoingText, LottieAnimationView animationView) {
        this.incomingTitle = incomingTitle;
        this.incomingText = incomingText;
        this.outgoingTitle = outgoingTitle;
        this.outgoingText = outgoingText;
        this.animationView = animationView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is expected to run from 0 to 800. At 400 the fraction is 0.5: the
        // incoming texts are half visible and half a screen width to the right, while the outgoing
        // texts are half faded and half a screen to the left.
        float animatedFraction = (Float) animation.getAnimatedValue() / 800.0f;
        this.incomingTitle.setAlpha(animatedFraction);
        this.incomingText.setAlpha(animatedFraction);
        this.incomingTitle.setTranslationX(DensityUtils.getScreenWidth() * (1.0f - animatedFraction));
        this.incomingText.setTranslationX(DensityUtils.getScreenWidth() * (1.0f - animatedFraction));
        this.outgoingTitle.setAlpha(1.0f - animatedFraction);
        this.outgoingText.setAlpha(1.0f - animatedFraction);
        this.outgoingTitle.setTranslationX((-animatedFraction) * DensityUtils.getScreenWidth());
        this.outgoingText.setTranslationX((-animatedFraction) * DensityUtils.getScreenWidth());
        // The Lottie view fades out together with the outgoing texts.
        this.animationView.setAlpha(1.0f - animatedFraction);
    }

}
