/*
 * Reads and writes strings in the private preferences file ares_ad; writes use apply, so they
 * reach disk in the background.
 */
package com.zeus.sdk.ad.tool;

import android.content.Context;

/**
 * The ad session's values, kept in SharedPreferences.
 */
public class PreferenceUtils {

    private static final String PREFS_NAME = "ares_ad";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Null when the key was never written.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
