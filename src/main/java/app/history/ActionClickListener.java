package app.history;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final HistoryFragment f;

    public ActionClickListener(HistoryFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onClick(View view) {
        // The ad view may be null. The ad shows only when it exists and has loaded.
        if (HistoryFragment.getAdView(f) != null && HistoryFragment.getAdView(f).isLoaded()) {
            HistoryFragment.getAdView(f).delegate.show();
        }
    }
}
