/*
 * Receives ad outcomes; AresAdSdk passes the ad's position as eventType.
 */
package com.zeus.sdk.ad.base;

public interface IAdCallbackListener {

    void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType);
}
