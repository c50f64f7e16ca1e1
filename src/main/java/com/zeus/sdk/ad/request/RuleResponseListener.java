/*
 * Converts the response body of an ad-rule request into an AdRule and routes it to onRuleLoaded,
 * or to onFailed with a code. 2001 means the body was empty, 2002 means the result was null or not
 * successful, and 2003 means the JSON could not be parsed. The callback is checked for null before
 * every call.
 */
package com.zeus.sdk.ad.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.zeus.sdk.ad.module.AdRule;

public final class RuleResponseListener implements Response.Listener<String> {

    private AdRequestCallback callback;

    public RuleResponseListener(AdRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                // The exception message, not the body, goes into the 2003 text, so the raw
                // response is lost for that case.
                AdRule adRule = JSON.parseObject(response, AdRule.class);
                if (adRule != null && adRule.isSuccess()) {
                    if (this.callback != null) {
                        this.callback.onRuleLoaded(adRule);
                    }
                } else {
                    if (this.callback != null) {
                        this.callback.onFailed(2002, "ad rule request failed:" + adRule);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (this.callback != null) {
                    this.callback.onFailed(2003, "ad rule's json format error:" + e.getMessage());
                }
            }
        } else {
            if (this.callback != null) {
                this.callback.onFailed(2001, "ad rule error,response is null.");
            }
        }
    }
}
