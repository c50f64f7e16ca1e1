/*
 * Turns the raw string body of an ad-config request into an AdConfig with fastjson and hands the
 * result to the AdRequestCallback. A null callback means every outcome is dropped without notice.
 * The failure codes split three cases: 2001 for an empty body, 2002 for a parse that yields null
 * or a non-successful object, and 2003 when parsing throws.
 */
package com.zeus.sdk.ad.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.zeus.sdk.ad.module.AdConfig;

public final class ConfigResponseListener implements Response.Listener<String> {

    private AdRequestCallback callback;

    public ConfigResponseListener(AdRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                AdConfig adConfig = JSON.parseObject(response, AdConfig.class);
                // A null parse result and an object whose isSuccess() is false both go to the same
                // 2002 branch, and string concatenation prints the null case as "null" in the
                // message.
                if (adConfig != null && adConfig.isSuccess()) {
                    if (callback != null) {
                        callback.onConfigLoaded(adConfig);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(2002, "ad config request failed:" + adConfig);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailed(2003, "ad config's json format error:" + e.getMessage());
                }
            }
        } else {
            if (callback != null) {
                callback.onFailed(2001, "ad config error,response is null.");
            }
        }
    }
}
