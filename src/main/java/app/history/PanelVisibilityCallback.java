package app.history;

import android.view.View;

public class PanelVisibilityCallback extends ads.interstitial.AdListener {

    public final HistoryFragment f;

    public PanelVisibilityCallback(HistoryFragment fragment) {
        this.f = fragment;
    }

    /**
     * Closing hides the gift image and loading shows it. Both skip a null image.
     */
    @Override
    public void onAdClosed() {
        if (HistoryFragment.getGiftImage(f) != null) {
            HistoryFragment.getGiftImage(f).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        if (HistoryFragment.getGiftImage(f) != null) {
            HistoryFragment.getGiftImage(f).setVisibility(View.VISIBLE);
        }
    }
}
