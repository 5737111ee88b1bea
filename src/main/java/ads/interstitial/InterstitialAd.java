/*
 * Wraps an AdDelegate that holds the ad's state. Listener registration and load queries pass
 * through to the delegate, and the ad unit ID is written straight into the delegate's field,
 * guarded so it can't be replaced once it is non-null.
 */
package ads.interstitial;

import android.content.Context;

import java.util.Objects;

import ads.internal.AdDelegate;
import ads.internal.FullAdListener;

public final class InterstitialAd {
    public final AdDelegate delegate;

    public InterstitialAd(Context context) {
        this.delegate = new AdDelegate(context);
        Objects.requireNonNull(context, "Context cannot be null");
    }

    /**
     * A listener that also implements FullAdListener is registered a second time as the full
     * listener. A plain non-null listener leaves any earlier full listener in place, and null
     * clears both.
     */
    public final void setAdListener(AdListener adListener) {
        this.delegate.setAdListener(adListener);
        if (adListener != null && adListener instanceof FullAdListener) {
            this.delegate.setFullAdListener((FullAdListener) adListener);
        } else if (adListener == null) {
            this.delegate.setFullAdListener(null);
        }
    }

    public final void setAdUnitId(String adUnitId) {
        // A null ID counts as unset, so setAdUnitId(null) can be followed by another call; any
        // non-null ID makes every later call throw.
        if (this.delegate.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        this.delegate.adUnitId = adUnitId;
    }

    public final boolean isLoaded() {
        return this.delegate.isLoaded();
    }
}
