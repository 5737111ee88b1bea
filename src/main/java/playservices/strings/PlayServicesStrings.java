/*
 * Holds a single int resource ID constant.
 */
package playservices.strings;

public final class PlayServicesStrings {
    public static final int common_google_play_services_unknown_issue = 2131624010;
}
