/*
 * Turns level and pay calls into named events whose values sit in an ordered JSON map. Each event
 * goes first to AnalyticsService and then to whatever AresOnEventListener AresPlatform holds at
 * that moment.
 */
package com.zeus.sdk;

import com.alibaba.fastjson.JSONObject;
import com.example.analytics.AnalyticsService;
import com.zeus.sdk.base.AresOnEventListener;
import com.zeus.sdk.base.AresPlatform;

import java.util.Map;

/**
 * Sends the game's level and pay events to the analytics service and to the listener set with
 * AresPlatform.setAresOnEventListener.
 */
public class AresAnalyticsAgent {

    public static void startLevel(String level) {
        // new JSONObject(true) keeps keys in insertion order, so receivers see the fields in the
        // order they were put.
        onEvent("start_level", new JSONObject(true).fluentPut("level", level));
    }

    public static void finishLevel(String level) {
        onEvent("finish_level", new JSONObject(true).fluentPut("level", level));
    }

    public static void failLevel(String level) {
        onEvent("fail_level", new JSONObject(true).fluentPut("level", level));
    }

    public static void pay(double money, String currencyType, int virtualCurrencyAmount, double paySource) {
        onEvent("pay", new JSONObject(true).fluentPut("money", money).fluentPut("currencyType", currencyType)
                .fluentPut("virtualCurrencyAmount", virtualCurrencyAmount).fluentPut("paySource", paySource));
    }

    private static void onEvent(String eventName, Map<String, Object> values) {
        AnalyticsService.onEvent(eventName, values);
        // The listener is looked up on every event, so one set or cleared later takes effect at
        // the next event; with none set, only the analytics service gets it.
        AresOnEventListener listener = AresPlatform.getInstance().getAresOnEventListener();
        if (listener != null) {
            listener.onEvent(eventName, values);
        }
    }
}
