package com.zeus.sdk.ad.base;

/**
 * What the ad network reports back about an ad: a reward ad that ran to its end.
 */
public enum AdCallbackType {
    /**
     * Sent by showRewardAd with AdType.VIDEO and the ad's position.
     */
    ON_REWARD
}
