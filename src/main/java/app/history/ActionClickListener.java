package app.history;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

    public final HistoryFragment f;

    public ActionClickListener(HistoryFragment fragment) {
        this.f = fragment;
    }

    @Override
    public void onClick(View view) {
        // The ad view may be null. a.c() runs only when the view exists and a() returns true.
        if (HistoryFragment.getAdView(f) != null && HistoryFragment.getAdView(f).a()) {
            HistoryFragment.getAdView(f).a.c();
        }
    }
}
