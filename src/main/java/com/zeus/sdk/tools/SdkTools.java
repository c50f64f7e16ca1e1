package com.zeus.sdk.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.billing.PaymentChannel;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.module.AdParam;
import com.zeus.sdk.ad.session.AdInitializer;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.config.GameConfig;

public class SdkTools {

    /**
     * The game's own startActivityForResult calls need other codes, or their results would fire
     * the market award.
     */
    private static final int REQUEST_CODE_MARKET = 1001;

    /**
     * One pending market award at a time; another gotoMarket call replaces it.
     */
    private static AresAwardCallback marketCallback;

    /**
     * The online switch of that name from the ad params the game server sent; off until they
     * have loaded.
     */
    public static boolean swichState(String name) {
        AdParam adParam = AdInitializer.getAdParam();
        return adParam != null && adParam.getSwitchState(name);
    }

    public static String getChannelName() {
        return GameConfig.getChannelName();
    }

    public static long getStandardTime() {
        return GameConfig.getServerTime();
    }

    /**
     * Asks the game server to redeem the code. It answers {"code":200,"data":grant} for a good
     * code, else its own code and msg.
     */
    public static void useRedemptionCode(String code, final DataCallback<String> callback) {
        // The code is URL-encoded before it goes into the query.
        String url = "http://" + GameConfig.getHost() + "/redeem?pkg=" + GameConfig.getPackageName() + "&code=" + Uri.encode(code);
        AresSDK.getInstance().sendRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body must be a JSON object. A missing code reads as 0 and goes to onFailed.
                JSONObject result = JSON.parseObject(response);
                if (result.getIntValue("code") == 200) {
                    callback.onSuccess(result.getString("data"));
                } else {
                    callback.onFailed(result.getIntValue("code"), result.getString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors use code -1.
                callback.onFailed(-1, String.valueOf(error));
            }
        });
    }

    /**
     * Opens this app's market page; the award comes when the player is back from it.
     */
    public static void gotoMarket(AresAwardCallback callback) {
        Activity activity = AresSDK.getInstance().getActivity();
        marketCallback = callback;
        // Needs AresSDK.init first, for the activity.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())), REQUEST_CODE_MARKET);
    }

    public static void onActivityResult(int requestCode) {
        if (requestCode == REQUEST_CODE_MARKET && marketCallback != null) {
            // Cleared before the call, so each gotoMarket awards once. Any result code counts,
            // cancel included.
            AresAwardCallback callback = marketCallback;
            marketCallback = null;
            callback.onAward("market");
        }
    }

    /**
     * Tells the payment channel that the game has delivered the order, so it is not sent again.
     */
    public static void gameReceivePayResultEvent(String orderID, String productId) {
        PaymentChannel.confirm(orderID, productId);
    }
}
