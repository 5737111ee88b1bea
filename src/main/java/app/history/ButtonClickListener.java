package app.history;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final HomeFragment f;

    
    public ButtonClickListener(HomeFragment fragment) {
        this.f = fragment;
    }


    @Override
    public void onClick(View view) {
        // The banner may be null. The ad shows only when it exists and has loaded.
        if (HomeFragment.getBannerAd(f) != null && HomeFragment.getBannerAd(f).isLoaded()) {
            HomeFragment.getBannerAd(f).delegate.show();
        }
    }
}
