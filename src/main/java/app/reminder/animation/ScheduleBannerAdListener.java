/*
 * When the ad loads, the schedule screen's bottom view is shown and the floating action button is
 * raised by a 70 dp bottom margin.
 */
package app.reminder.animation;

import android.view.View;
import android.widget.RelativeLayout;

import com.sytenia.app.water.reminder.activity.ScheduleActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.github.mikephil.charting.utils.Utils;

public class ScheduleBannerAdListener extends ads.interstitial.AdListener {
    public final ScheduleActivity activity;
    public final FloatingActionButton fab;

    public ScheduleBannerAdListener(ScheduleActivity activity, FloatingActionButton fab) {
        this.activity = activity;
        this.fab = fab;
    }

    @Override
    public void onAdLoaded() {
        ScheduleActivity.getBottomView(this.activity).setVisibility(View.VISIBLE);
        // The cast requires the button's parent to be a RelativeLayout. setMargins on the next
        // line also sets the other three margins to 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fab.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) Utils.convertDpToPixel(70.0f));
        // The parameters are set again so the button is laid out with its new margin.
        this.fab.setLayoutParams(layoutParams);
    }
}
