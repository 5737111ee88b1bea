// A stand-in for the ads SDK's listener type for full-screen ad events beyond AdListener's. The
// stand-in has no such events, so the type only marks a listener that wants them.
package ads.internal;

public interface FullAdListener {
}
