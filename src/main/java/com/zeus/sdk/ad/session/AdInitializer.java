/*
 * Fires three independent GET requests to the game server's /ad/ path, for config, rule and
 * params, each tagged with the app package and channel. Each request has a response listener given
 * this object as its AdRequestCallback. Only the params are kept, in a static field shared by
 * every instance, which SdkTools.swichState reads for online switches; config and rule answers are
 * only logged. Any network error is logged with code 2000.
 */
package com.zeus.sdk.ad.session;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.module.AdConfig;
import com.zeus.sdk.ad.module.AdParam;
import com.zeus.sdk.ad.module.AdRule;
import com.zeus.sdk.ad.request.AdRequestCallback;
import com.zeus.sdk.ad.request.ConfigResponseListener;
import com.zeus.sdk.ad.request.ParamsResponseListener;
import com.zeus.sdk.ad.request.RuleResponseListener;
import com.zeus.sdk.config.GameConfig;

/**
 * Asks the game server for the ad config, the ad rule and the ad params (the online switches).
 */
public class AdInitializer implements AdRequestCallback {

    private static AdParam adParam;

    private final Context context;

    public AdInitializer(Context context) {
        this.context = context;
    }

    /**
     * The params of the last start that have loaded, or null while they have not.
     */
    public static AdParam getAdParam() {
        return adParam;
    }

    public void init() {
        // Cleared before the new requests go out, so readers see null, and every switch reads as
        // off, until this round's params arrive.
        adParam = null;
        String query = "?pkg=" + context.getPackageName() + "&channel=" + GameConfig.getChannelName();
        send("config" + query, new ConfigResponseListener(this));
        send("rule" + query, new RuleResponseListener(this));
        send("params" + query, new ParamsResponseListener(this));
    }

    private void send(final String path, Response.Listener<String> listener) {
        AresSDK.getInstance().sendRequest("http://" + GameConfig.getHost() + "/ad/" + path, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onFailed(2000, "ad request " + path + " error:" + error);
            }
        });
    }

    @Override
    public void onConfigLoaded(AdConfig adConfig) {
        AdSessionManager.logDebug("ad config loaded");
    }

    @Override
    public void onRuleLoaded(AdRule adRule) {
        AdSessionManager.logDebug("ad rule loaded");
    }

    @Override
    public void onParamLoaded(AdParam adParam) {
        AdInitializer.adParam = adParam;
        AdSessionManager.logDebug("ad params loaded: " + adParam.switches);
    }

    @Override
    public void onFailed(int code, String msg) {
        AdSessionManager.logError(code + ":" + msg);
    }
}
