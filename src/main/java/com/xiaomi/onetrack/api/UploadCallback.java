package com.xiaomi.onetrack.api;

/**
 * Receives each event read back from the file cache.
 */
public interface UploadCallback {
    void onCachedEvent(String eventName, String data);
}
