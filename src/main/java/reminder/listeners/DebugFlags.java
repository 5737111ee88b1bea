package reminder.listeners;

/**
 * Build switches. adsEnabled turns the banner and interstitial loading on; with it off, the
 * screens load no ads and keep their previous ad fields.
 */
public final class DebugFlags {

    public static boolean adsEnabled = true;
}
