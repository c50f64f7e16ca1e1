/*
 * Registers a broadcast receiver for screen-off, screen-on and user-present intents on the given
 * context and removes it again. The receiver is built with a reference to this monitor, and the
 * package-visible screenOn and lastEventTime fields let it keep state here.
 */
package com.zeus.sdk.ad.session;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenMonitor {

    static final String TAG = "ScreenMonitor";

    private Context context;

    private ScreenReceiver receiver;

    boolean screenOn = false;

    long lastEventTime = 0;

    private long lastPresentTime = 0;

    public ScreenMonitor(Context context) {
        this.context = context;
        // The receiver is created once per monitor, so register and unregister always act on the
        // same instance.
        receiver = new ScreenReceiver(this);
    }

    public final void register() {
        if (receiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, intentFilter);
        }
    }

    public final void unregister() {
        if (receiver != null) {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered, so register() must have run first.
            context.unregisterReceiver(receiver);
        }
    }
}
