// A stand-in for the ads SDK's ad listener: the events an ad reports to the app. Each callback
// does nothing unless a subclass overrides it, as in the SDK.
package ads.interstitial;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
