package app.reminder.animation;

import android.animation.ValueAnimator;

import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * ValueAnimator listener that slides the current setup step's views out.
 * Each of the three views has its own window on the animated value.
 */
public class SetupSlideListener implements ValueAnimator.AnimatorUpdateListener {

    public final SetupActivity activity;
    public final int offset;

    public SetupSlideListener(SetupActivity setupActivity, int animOffset) {
        activity = setupActivity;
        offset = animOffset;
    }

    /**
     * Every read casts the value to float, so the animator must produce Float values. Windows are
     * title 0–480, gender 0–600 and female card 40–640.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {

        // Hide the female card once its slide is over.
        if ((float) valueAnimator.getAnimatedValue() > 640) {
            // Frames can skip past 640, so beyond it the female card's alpha is forced to 0
            // rather than left at the last computed value.
            SetupActivity.getFemaleOption(activity).setAlpha(0f);
        }

        // Slide the gender panel by the given offset up to 600 while fading it out.
        if ((float) valueAnimator.getAnimatedValue() <= 600) {
            float t = (float) valueAnimator.getAnimatedValue() / 600f;
            // Past 600 nothing resets the gender panel, so it keeps whatever the last frame at or
            // below 600 wrote.
            SetupActivity.getGenderPanel(activity).setTranslationX(t * (float) offset);
            SetupActivity.getGenderPanel(activity).setAlpha(1f - t);
        }

        // Slide the title out to the left up to 480 while fading it out.
        // After that the title stays hidden.
        if ((float) valueAnimator.getAnimatedValue() <= 480) {
            float t = (float) valueAnimator.getAnimatedValue() / 480f;
            SetupActivity.getTitleText(activity).setTranslationX(-320f * t);
            SetupActivity.getTitleText(activity).setAlpha(1f - t);
        } else {
            SetupActivity.getTitleText(activity).setAlpha(0f);
        }

        // Between 40 and 640, slide the female card out to the left.
        // Its alpha falls faster than the slide and is floored at Double.MIN_VALUE.
        if ((float) valueAnimator.getAnimatedValue() >= 40 && (float) valueAnimator.getAnimatedValue() <= 640) {
            // Example: value 340 gives t 0.5, translationX -268 and alpha 0.4. Alpha reaches its
            // floor from value 540, where 1.2 × t reaches 1.
            float t = ((float) valueAnimator.getAnimatedValue() - 40f) / 600f;
            SetupActivity.getFemaleOption(activity).setTranslationX(-536f * t);
            float alpha = (float) Math.max(1f - 1.2 * (double) t, Double.MIN_VALUE);
            SetupActivity.getFemaleOption(activity).setAlpha(alpha);
        }
    }
}
