/*
 * Receives a pay outcome: a result code and the order or message.
 */
package com.zeus.sdk.base;

public interface AresPayListener {

    void onResult(int code, String msg);
}
