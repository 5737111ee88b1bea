/*
 * Groups seven int resource ID constants whose values run consecutively, one apart.
 */
package ads.interstitial.resources;

public final class ResourceIds {
    public static final int s1 = 2131624124;
    public static final int s2 = 2131624125;
    public static final int s3 = 2131624126;
    public static final int s4 = 2131624127;
    public static final int s5 = 2131624128;
    public static final int s6 = 2131624129;
    public static final int s7 = 2131624130;
}
