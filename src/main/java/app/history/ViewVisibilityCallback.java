package app.history;

import android.view.View;

public class ViewVisibilityCallback extends ads.interstitial.AdListener {

    public final HomeFragment fragment;

    
    public ViewVisibilityCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        // Closing hides the gift image and loading shows it. Both skip a null image.
        if (HomeFragment.getGiftButton(fragment) != null) {
            HomeFragment.getGiftButton(fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded() {
        if (HomeFragment.getGiftButton(fragment) != null) {
            HomeFragment.getGiftButton(fragment).setVisibility(View.VISIBLE);
        }
    }
}
