package app.history;

import android.view.View;

public class PanelVisibilityCallback extends d.d.b.a.a.b_2 {

    public final HistoryFragment f;

    public PanelVisibilityCallback(HistoryFragment fragment) {
        this.f = fragment;
    }

    /**
     * a hides the gift image and d shows it. Both skip a null image.
     */
    @Override
    public void a() {
        if (HistoryFragment.getGiftImage(f) != null) {
            HistoryFragment.getGiftImage(f).setVisibility(View.GONE);
        }
    }

    @Override
    public void d() {
        if (HistoryFragment.getGiftImage(f) != null) {
            HistoryFragment.getGiftImage(f).setVisibility(View.VISIBLE);
        }
    }
}
