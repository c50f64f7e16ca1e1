/*
 * Receives an award; SdkTools passes "market" after a market visit.
 */
package com.zeus.sdk.base;

public interface AresAwardCallback {

    void onAward(String award);
}
