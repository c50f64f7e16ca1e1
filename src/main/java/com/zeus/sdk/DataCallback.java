/*
 * Async result: the data on success, else a code and message.
 */
package com.zeus.sdk;

public interface DataCallback<T> {

    void onSuccess(T data);

    void onFailed(int code, String msg);
}
