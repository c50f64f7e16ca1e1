/*
 * Stand-in for the analytics service: it records and prints each event it is sent.
 */
package com.example.analytics;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnalyticsService {

    public static final List<String> events = new ArrayList<>();

    public static void onEvent(String eventName, Map<String, Object> values) {
        String event = eventName + " " + JSON.toJSONString(values);
        System.out.println("[Analytics] " + event);
        events.add(event);
    }
}
