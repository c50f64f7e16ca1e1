package com.zeus.sdk.ad.session;

/**
 * The ad session's view of the game activity's lifecycle: it records the first launch and logs
 * the rest.
 */
public class ActivityHolder {

    public void onCreate() {
        // Stores the current time in ms only while no first launch time is known (0).
        if (AdSessionManager.getFirstLaunchTime() == 0) {
            AdSessionManager.saveString("first_launched", String.valueOf(System.currentTimeMillis()));
        }
        onLifecycle("onCreate");
    }

    public void onLifecycle(String name) {
        AdSessionManager.logDebug("activity " + name);
    }
}
