// A stand-in for the ads SDK's worker behind InterstitialAd. A load reports loaded at once and
// show() reports opened then closed (both on the main thread) and shows nothing; nothing goes to
// a network.
package ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.interstitial.AdListener;
import ads.interstitial.AdRequest;

public final class AdDelegate {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String adUnitId;
    public AdListener adListener;
    public FullAdListener fullAdListener;
    public boolean loaded;

    public AdDelegate(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setFullAdListener(FullAdListener fullAdListener) {
        this.fullAdListener = fullAdListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * An ad shows once: a show before a load, or a second show, does nothing.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }
}
