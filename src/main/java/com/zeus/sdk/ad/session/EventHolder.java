package com.zeus.sdk.ad.session;

import java.util.Map;

/**
 * The ad session's view of analytics events: it logs them.
 */
public class EventHolder {

    /**
     * Only logs; the event goes nowhere else from here.
     */
    public void onEvent(String eventName, Map<String, Object> values) {
        AdSessionManager.logDebug("event " + eventName + " " + values);
    }
}
