/*
 * On click, the loading view is hidden and the activity's URL is loaded into the web view again.
 * PrivacyWebViewClient shows that loading view when a load fails.
 */
package app.reminder.animation;

import android.view.View;
import android.webkit.WebView;

import com.sytenia.app.water.reminder.activity.PrivacyActivity;

public class PrivacyRetryClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;
    public final View loadingView;
    public final WebView webView;

    public PrivacyRetryClickListener(PrivacyActivity activity, View loadingView, WebView webView) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        // INVISIBLE hides the view but keeps its space in the layout, unlike GONE.
        this.loadingView.setVisibility(View.INVISIBLE);
        this.webView.loadUrl(PrivacyActivity.getUrl(this.activity));
    }
}
