/*
 * Holds four int resource ID constants whose values run consecutively.
 */
package rate;

public final class RateStrings {
    public static final int rate_close = 2131624113;
    public static final int rate_content = 2131624114;
    public static final int rate_late = 2131624115;
    public static final int rate_thanks = 2131624116;
}
