/*
 * Sends one GET to the game server's /stats/startup path with the package and channel through
 * AresSDK's queue, and only logs the answer or error; nothing is retried or returned.
 */
package com.zeus.sdk.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.tools.LogUtils;

/**
 * Sends the startup report to the game server.
 */
public class StatsReporter {

    private static final String LOG_TAG = "StatsReporter";

    public static void report(String packageName, String channelName) {
        String url = "http://" + GameConfig.getHost() + "/stats/startup?pkg=" + packageName + "&channel=" + channelName;
        AresSDK.getInstance().sendRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LogUtils.d(LOG_TAG, "startup reported:" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(LOG_TAG, "startup report failed:" + error);
            }
        });
    }
}
