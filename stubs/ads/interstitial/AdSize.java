// A stand-in for the ads SDK's banner size. The stand-in draws no ad, so a size is only the name
// of the slot a banner is asked for.
package ads.interstitial;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
