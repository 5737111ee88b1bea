// A stand-in for the ads SDK's banner view. It shows nothing and takes no space; a load reports
// loaded at once (on the main thread, held while paused); nothing goes to a network.
package ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdBanner extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdSize adSize;
    public String adUnitId;
    public AdListener adListener;
    public boolean paused;
    public boolean loadPending;

    public final Runnable reportLoaded = new Runnable() {
        @Override
        public void run() {
            if (paused) {
                loadPending = true;
            } else if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    };

    public AdBanner(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(reportLoaded);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (loadPending) {
            loadPending = false;
            reportLoaded.run();
        }
    }

    public void destroy() {
        handler.removeCallbacks(reportLoaded);
        adListener = null;
    }
}
