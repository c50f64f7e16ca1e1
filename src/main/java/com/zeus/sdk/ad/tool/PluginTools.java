/*
 * Gives plugin code the Application AresSDK stored at init; null before then.
 */
package com.zeus.sdk.ad.tool;

import android.app.Application;

import com.zeus.sdk.AresSDK;

public class PluginTools {

    public static Application getApplication() {
        return AresSDK.getInstance().getApplication();
    }
}
