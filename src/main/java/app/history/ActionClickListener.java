package app.history;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final HistoryFragment fragment;

    public ActionClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The ad view may be null. The ad shows only when it exists and has loaded.
        if (HistoryFragment.getAdView(fragment) != null && HistoryFragment.getAdView(fragment).isLoaded()) {
            HistoryFragment.getAdView(fragment).delegate.show();
        }
    }
}
