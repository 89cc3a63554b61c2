package com.talmetec;

import java.util.Map;

import app.analytics.base.umeng.UmengAnalytics;

/**
 * Reports a stat event with its data through the analytics SDK.
 */
public class StatsReporter {

    public static void report(String eventName, Map<String, Object> data) {
        UmengAnalytics.reportEvent(eventName, data);
    }
}
