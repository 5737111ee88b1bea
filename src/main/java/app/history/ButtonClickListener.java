package app.history;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final HomeFragment f;

    
    public ButtonClickListener(HomeFragment fragment) {
        this.f = fragment;
    }


    @Override
    public void onClick(View view) {
        // The banner may be null. a.c() runs only when it exists and a() returns true.
        if (HomeFragment.getBannerAd(f) != null && HomeFragment.getBannerAd(f).a()) {
            HomeFragment.getBannerAd(f).a.c();
        }
    }
}
