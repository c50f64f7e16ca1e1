/*
 * Parses the string body of an ad-params request into an AdParam and reports it to the
 * AdRequestCallback, following the same three-way outcome as the config and rule listeners. An
 * empty or null body gives 2001, a null or unsuccessful AdParam gives 2002, and any exception
 * during parsing gives 2003. Nothing is delivered when the callback is null.
 */
package com.zeus.sdk.ad.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.zeus.sdk.ad.module.AdParam;

public final class ParamsResponseListener implements Response.Listener<String> {

    private AdRequestCallback callback;

    public ParamsResponseListener(AdRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {

        if (!TextUtils.isEmpty(response)) {
            try {
                // fastjson maps matching JSON fields onto AdParam, so a body with none of its
                // fields still yields an object and is judged only by isSuccess().
                AdParam adParam = JSON.parseObject(response, AdParam.class);
                if (adParam != null && adParam.isSuccess()) {
                    if (this.callback != null) {
                        this.callback.onParamLoaded(adParam);
                    }
                } else {
                    if (this.callback != null) {
                        this.callback.onFailed(2002, "load ad params request failed:" + adParam);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFailed(2003, "load ad params's json format error:" + e.getMessage());
                }
            }
        } else {
            if (this.callback != null) {
                this.callback.onFailed(2001, "load ad params error,response is null.");
            }
        }
    }
}
