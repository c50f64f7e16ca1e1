/*
 * Lets the ad session's EventHolder receive analytics events by standing in as the
 * AresOnEventListener that AresAnalyticsAgent calls.
 */
package com.zeus.sdk.ad.session;

import com.zeus.sdk.base.AresOnEventListener;

import java.util.Map;

/**
 * Hands analytics events to the ad session's EventHolder.
 */
public class EventListenerAdapter implements AresOnEventListener {

    private final EventHolder holder;

    public EventListenerAdapter(EventHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEvent(String eventName, Map<String, Object> values) {
        holder.onEvent(eventName, values);
    }
}
