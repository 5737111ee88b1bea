/*
 * When the animation it is attached to ends, calls GuideActivity.armNextFromActivity on the guide
 * activity passed in at construction.
 */
package app.reminder.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sytenia.app.water.reminder.activity.GuideActivity;

public class GuideAnimEndListener extends AnimatorListenerAdapter {

    public final GuideActivity activity;

    public GuideAnimEndListener(GuideActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onAnimationEnd(Animator animation) {
        GuideActivity.armNextFromActivity(activity);
    }

}
