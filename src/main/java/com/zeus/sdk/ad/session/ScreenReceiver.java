package com.zeus.sdk.ad.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the ScreenMonitor when the screen goes on or off, or the player unlocks it.
 */
public class ScreenReceiver extends BroadcastReceiver {

    private final ScreenMonitor monitor;

    public ScreenReceiver(ScreenMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action but screen off counts as screen on, unlock included.
        monitor.screenOn = !Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        // The time of the last screen event, in ms.
        monitor.lastEventTime = System.currentTimeMillis();
        AdSessionManager.logDebug(ScreenMonitor.TAG + " " + intent.getAction());
    }
}
