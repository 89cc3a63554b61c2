package com.xiaomi.onetrack.storage2;

/**
 * Requests one event's cloud config off the caller's thread.
 */
public class RequestTask implements Runnable {
    public final String key;

    public RequestTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        CloudConfig.requestConfig(key);
    }
}
