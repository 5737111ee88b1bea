package app.reminder.animation;

import android.animation.Animator;
import android.content.Intent;

import com.sytenia.app.water.reminder.WaterApp;
import com.sytenia.app.water.reminder.activity.GuideActivity;
import com.sytenia.app.water.reminder.activity.SetupActivity;

/**
 * End listener for the last step's slide: setup is done (the answers and the water goal were
 * saved on the click), so the app state starts and the guide opens in place of this screen.
 */
public class ReturnSlideListener extends SetupActivity.AnimationCounter {

    public final SetupActivity activity;

    public ReturnSlideListener(SetupActivity setupActivity) {
        setupActivity.super();
        activity = setupActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.setAnimatingCount(activity.getAnimatingCount() - 1);
        WaterApp.initAppState();
        activity.startActivity(new Intent(activity, GuideActivity.class));
        activity.finish();
    }
}
