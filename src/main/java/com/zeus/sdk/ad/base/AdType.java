/*
 * Kinds of ad; NONE answers a reward query with nothing ready.
 */
package com.zeus.sdk.ad.base;

public enum AdType {
    NONE, BANNER, INTERSTITIAL, VIDEO
}
