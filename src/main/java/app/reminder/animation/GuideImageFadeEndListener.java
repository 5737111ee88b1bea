/*
 * When the image fade ends, the image is made fully transparent, the animator returned by
 * getCalculateAnimator is cancelled, and armNextFromActivity is then called. The cancel call needs
 * that animator to be non-null.
 */
package app.reminder.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.sytenia.app.water.reminder.activity.GuideActivity;

public class GuideImageFadeEndListener extends AnimatorListenerAdapter {

    public final GuideActivity activity;
    public final ImageView imageView;

    public GuideImageFadeEndListener(GuideActivity guideActivity, ImageView imageView) {
        this.activity = guideActivity;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        imageView.setAlpha(0f);
        GuideActivity.getCalculateAnimator(activity).cancel();
        GuideActivity.armNextFromActivity(activity);
    }
}
