/*
 * Loads and plays the guide's chart animation once a watched animation starts, then slides in the
 * start button when the chart finishes. onAnimationStart posts a ChartLoadRunnable on the
 * activity's handler with a 480 ms delay. The runnable sets up the shared chart view from the
 * "chart" asset folder and "chart.json", and registers a ChartAnimatorListener before playing. All
 * three classes work on the activity and chart view held by the outer listener.
 */
package app.reminder.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenia.app.water.reminder.activity.GuideActivity;

public class GuideChartStartListener extends AnimatorListenerAdapter {

    public final GuideActivity activity;
    public final LottieAnimationView chartView;

    public GuideChartStartListener(GuideActivity activity, LottieAnimationView chartView) {
        this.activity = activity;
        this.chartView = chartView;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The delay counts from the start of the watched animation, not from its end.
        GuideActivity.getHandler(activity).postDelayed(new ChartLoadRunnable(), 480L);
    }


    class ChartLoadRunnable implements Runnable {

        public ChartLoadRunnable() {
        }

        @Override
        public final void run() {
            GuideChartStartListener.this.chartView.setImageAssetsFolder("chart");
            GuideChartStartListener.this.chartView.setAnimation("chart.json");
            // Playing once without looping lets the end callback fire, and that callback is what
            // triggers the button.
            GuideChartStartListener.this.chartView.loop(false);
            GuideChartStartListener.this.chartView.addAnimatorListener(new ChartAnimatorListener(this));
            GuideChartStartListener.this.chartView.playAnimation();
        }

    }

    /**
     * When the chart has played, slides in the button that leads to the main screen, once: the
     * chart view's tag (set to false by the guide) records that it was done.
     */
    class ChartAnimatorListener extends AnimatorListenerAdapter {

        public final ChartLoadRunnable runnable;

        ChartAnimatorListener(ChartLoadRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            if (Boolean.FALSE.equals(chartView.getTag())) {
                chartView.setTag(true);
                activity.createStartButtonAnimator().start();
            }
        }
    }
}
