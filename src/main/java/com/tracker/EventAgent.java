package com.tracker;

import java.util.HashMap;

import app.analytics.base.umeng.UmengAnalytics;

/**
 * Sends a named event with its parameters to the analytics SDK.
 */
public class EventAgent {

    public static void onEvent(String event, HashMap<String, Object> params) {
        UmengAnalytics.sendEvent(event, params);
    }
}
