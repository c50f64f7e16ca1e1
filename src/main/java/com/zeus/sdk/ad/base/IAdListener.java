/*
 * Receives AresAdSdk.init's result code and message, and awards.
 */
package com.zeus.sdk.ad.base;

public interface IAdListener {

    void onInitResult(int code, String msg);

    void onAward(String award);
}
