/*
 * Gets each parsed ad config, rule or params answer, or a failed request's code and message.
 */
package com.zeus.sdk.ad.request;

import com.zeus.sdk.ad.module.AdConfig;
import com.zeus.sdk.ad.module.AdParam;
import com.zeus.sdk.ad.module.AdRule;

public interface AdRequestCallback {

    void onConfigLoaded(AdConfig adConfig);

    void onRuleLoaded(AdRule adRule);

    void onParamLoaded(AdParam adParam);

    void onFailed(int code, String msg);
}
