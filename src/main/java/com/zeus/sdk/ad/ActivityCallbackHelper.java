/*
 * Lazily made singleton that stores one IActivityCallback, which AresSDK reads on each lifecycle
 * call; setting a new one replaces the old, and null turns forwarding off.
 */
package com.zeus.sdk.ad;

/**
 * Holds the callback that receives the game activity's lifecycle.
 */
public class ActivityCallbackHelper {

    private static ActivityCallbackHelper instance;

    private IActivityCallback activityCallback;

    public static ActivityCallbackHelper getInstance() {
        if (instance == null) {
            instance = new ActivityCallbackHelper();
        }
        return instance;
    }

    public void setActivityCallback(IActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    public IActivityCallback getActivityCallback() {
        return activityCallback;
    }
}
