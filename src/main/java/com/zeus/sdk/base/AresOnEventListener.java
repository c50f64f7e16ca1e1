package com.zeus.sdk.base;

import java.util.Map;

/**
 * Receives each analytics event the game sends through AresAnalyticsAgent.
 */
public interface AresOnEventListener {

    /**
     * values is the map the analytics service got, with keys in put order.
     */
    void onEvent(String eventName, Map<String, Object> values);
}
