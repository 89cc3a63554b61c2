package app.config;

import app.analytics.base.umeng.UmengAnalytics;

/**
 * Records a named event through the analytics SDK (the Java side of what the native library otherwise records).
 */
public class LogUploader {

    private static final LogUploader uploader = new LogUploader();

    public static LogUploader getInstance() {
        return uploader;
    }

    public void record(String event) {
        UmengAnalytics.sendEvent(event, null);
    }
}
