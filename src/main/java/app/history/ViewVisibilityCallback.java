package app.history;

import android.view.View;

public class ViewVisibilityCallback extends ads.interstitial.AdListener {

    public final HomeFragment f;

    
    public ViewVisibilityCallback(HomeFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onAdClosed() {
        // Closing hides the gift image and loading shows it. Both skip a null image.
        if (HomeFragment.getGiftButton(f) != null) {
            HomeFragment.getGiftButton(f).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        if (HomeFragment.getGiftButton(f) != null) {
            HomeFragment.getGiftButton(f).setVisibility(View.VISIBLE);
        }
    }
}
