/*
 * Shows the given view whenever the WebView reports a load error, through either error callback,
 * and keeps link navigation inside the same WebView.
 */
package app.reminder.animation;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytenia.app.water.reminder.activity.PrivacyActivity;

public class PrivacyWebViewClient extends WebViewClient {
    public final View loadingView;

    public PrivacyWebViewClient(PrivacyActivity activity, View loadingView) {
        this.loadingView = loadingView;
    }

    /**
     * This is the older four-argument callback, deprecated from API 23. Overriding it covers older
     * devices as well.
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * From API 23 this callback also fires for failed sub-resources, so those failures show the
     * view too.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // passing the link to another app.
        view.loadUrl(url);
        return true;
    }
}
