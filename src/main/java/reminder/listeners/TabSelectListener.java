/*
 * Responds only when a tab is reselected, showing the activity's interstitial through its delegate
 * if one is held and loaded. Selecting or unselecting a tab does nothing.
 */
package reminder.listeners;

import com.sytenia.app.water.reminder.MainActivity;
import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Both checks are needed: fullScreenAd is set to null when an ad closes, and a non-null ad
        // is shown only after isLoaded returns true.
        if (activity.fullScreenAd == null || !activity.fullScreenAd.isLoaded()) {
        } else {
            // Calls show on the delegate directly, since InterstitialAd has no show method of its
            // own.
            activity.fullScreenAd.delegate.show();
        }
    }
}
