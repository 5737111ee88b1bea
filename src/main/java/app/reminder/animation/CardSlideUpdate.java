package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * Drives the gender step's cards and title from an animated value of 0 (out) to 760 (in place).
 * The female card moves over 0 to 600 and the male card over 160 to 760, both from the given
 * offset to the right; the title slides in from +320 over 0 to 480.
 */
public class CardSlideUpdate implements ValueAnimator.AnimatorUpdateListener {

    public final SetupActivity activity;
    public final int offset;

    public CardSlideUpdate(SetupActivity setupActivity, int animOffset) {
        activity = setupActivity;
        offset = animOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();

        float femaleT = Math.min(value / 600f, 1f);
        activity.femaleOption.setTranslationX((1f - femaleT) * offset);
        activity.femaleOption.setAlpha(femaleT);

        float maleT = Math.max(0f, (value - 160f) / 600f);
        activity.maleOption.setTranslationX((1f - maleT) * offset);
        activity.maleOption.setAlpha(maleT);

        float titleT = Math.min(value / 480f, 1f);
        SetupActivity.getTitleText(activity).setTranslationX((1f - titleT) * 320f);
        SetupActivity.getTitleText(activity).setAlpha(titleT);
    }
}
