package app.reminder.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenia.app.water.reminder.activity.GuideActivity;

import app.reminder.util.DensityUtils;

public class GuideTextFadeListener2 implements ValueAnimator.AnimatorUpdateListener {

    public final TextView tabTextOne;
    public final TextView tabTextTwo;
    public final TextView tabTextThree;
    public final TextView tabTextFour;
    public final LottieAnimationView animationView;

    public GuideTextFadeListener2(GuideActivity activity, TextView tabTextOne, TextView tabTextTwo, TextView tabTextThree, TextView tabTextFour, LottieAnimationView animationView) {
        this.tabTextOne = tabTextOne;
        this.tabTextTwo = tabTextTwo;
        this.tabTextThree = tabTextThree;
        this.tabTextFour = tabTextFour;
        this.animationView = animationView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is expected to run from 0 to 800. At 400 the fraction is 0.5: tabs
        // one and two are half visible and half a screen width to the right, while tabs three and
        // four are half faded and half a screen to the left.
        float animatedFraction = (Float) animation.getAnimatedValue() / 800.0f;
        this.tabTextOne.setAlpha(animatedFraction);
        this.tabTextTwo.setAlpha(animatedFraction);
        this.tabTextOne.setTranslationX(DensityUtils.getScreenWidth() * (1.0f - animatedFraction));
        this.tabTextTwo.setTranslationX(DensityUtils.getScreenWidth() * (1.0f - animatedFraction));
        this.tabTextThree.setAlpha(1.0f - animatedFraction);
        this.tabTextFour.setAlpha(1.0f - animatedFraction);
        this.tabTextThree.setTranslationX((-animatedFraction) * DensityUtils.getScreenWidth());
        this.tabTextFour.setTranslationX((-animatedFraction) * DensityUtils.getScreenWidth());
        // The Lottie view fades out together with tabs three and four.
        this.animationView.setAlpha(1.0f - animatedFraction);
    }

}
