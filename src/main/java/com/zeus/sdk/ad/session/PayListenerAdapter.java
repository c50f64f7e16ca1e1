package com.zeus.sdk.ad.session;

import com.zeus.sdk.base.AresPayListener;

/**
 * Hands pay results to the ad session's PayHolder.
 */
public class PayListenerAdapter implements AresPayListener {

    private final PayHolder holder;

    public PayListenerAdapter(PayHolder holder) {
        this.holder = holder;
    }

    /**
     * Passes code and msg on unchanged to the holder.
     */
    @Override
    public void onResult(int code, String msg) {
        holder.onPayResult(code, msg);
    }
}
