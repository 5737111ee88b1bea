package app.history;

import android.view.View;

public class ViewVisibilityCallback extends d.d.b.a.a.b_2 {

    public final HomeFragment f;

    
    public ViewVisibilityCallback(HomeFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void a() {
        // a hides the gift image and d shows it. Both skip a null image.
        if (HomeFragment.getGiftImage(f) != null) {
            HomeFragment.getGiftImage(f).setVisibility(View.GONE);
        }
    }

    @Override
    public void d() {
        if (HomeFragment.getGiftImage(f) != null) {
            HomeFragment.getGiftImage(f).setVisibility(View.VISIBLE);
        }
    }
}
