/*
 * Reads and writes ints in the private preferences file ares_sdk; a missing key reads as 0, and
 * writes are applied in the background.
 */
package com.zeus.sdk.config;

import android.content.Context;

/**
 * The SDK's own values, kept in SharedPreferences.
 */
public class PrefsStore {

    private static final String PREFS_NAME = "ares_sdk";

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
