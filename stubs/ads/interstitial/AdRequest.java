// A stand-in for the ads SDK's ad request. The stand-in asks no server, so a request carries
// nothing; it only marks a load.
package ads.interstitial;

public final class AdRequest {
}
