package app.history;

import android.view.View;

public class PanelVisibilityCallback extends ads.interstitial.AdListener {

    public final HistoryFragment fragment;

    public PanelVisibilityCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Closing hides the gift image and loading shows it. Both skip a null image.
     */
    @Override
    public void onAdClosed() {
        if (HistoryFragment.getGiftImage(fragment) != null) {
            HistoryFragment.getGiftImage(fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        if (HistoryFragment.getGiftImage(fragment) != null) {
            HistoryFragment.getGiftImage(fragment).setVisibility(View.VISIBLE);
        }
    }
}
