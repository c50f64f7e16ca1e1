package com.zeus.sdk.tools;

import android.util.Base64;

import com.zeus.sdk.config.GameConfig;

public class InnerTools {

    /**
     * The Base64 step of the config files: decodes data when decode is set, else encodes it, with
     * android.util.Base64's flags.
     */
    public static byte[] encryptionData(String data, int flags, boolean decode) {
        // Encoding uses the platform's default charset, UTF-8 on Android.
        return decode ? Base64.decode(data, flags) : Base64.encode(data.getBytes(), flags);
    }

    public static boolean isDebugMode() {
        return GameConfig.isDebugMode();
    }
}
