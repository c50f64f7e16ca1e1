package com.zeus.sdk.ad.session;

/**
 * The ad session's view of pay results: it logs them.
 */
public class PayHolder {

    /**
     * Only logs, writing the result as code:msg.
     */
    public void onPayResult(int code, String msg) {
        AdSessionManager.logDebug("pay result " + code + ":" + msg);
    }
}
