package app.history;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final HomeFragment fragment;

    
    public ButtonClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        // The gift ad may be null. The ad shows only when it exists and has loaded.
        if (HomeFragment.getGiftAd(fragment) != null && HomeFragment.getGiftAd(fragment).isLoaded()) {
            HomeFragment.getGiftAd(fragment).delegate.show();
        }
    }
}
