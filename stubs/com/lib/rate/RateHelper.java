// A stand-in for the rate-prompt library's preference helper: it keeps the rate preferences
// (open count, rated, first prompt, late) in their own preferences file.
package com.lib.rate;

import android.content.Context;
import android.content.SharedPreferences;

public final class RateHelper {
    public static final String PREF_RATE_OPEN = "pref_rate_open";
    public static final String PREF_RATE_STAR = "pref_rate_star";
    public static final String PREF_RATE_LATE = "pref_rate_late";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("rate_preferences", Context.MODE_PRIVATE);
    }

    public static void setOpenCount(Context context, int count) {
        getPreferences(context).edit().putInt(PREF_RATE_OPEN, count).commit();
    }

    public static void setRateLate(Context context, boolean late) {
        getPreferences(context).edit().putBoolean(PREF_RATE_LATE, late).commit();
    }
}
