package com.xiaomi.onetrack.cache;

/**
 * Writes one event to the file cache off the caller's thread.
 */
public class CacheWriteTask implements Runnable {
    public final String eventName;
    public final String data;

    public CacheWriteTask(String eventName, String data) {
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public void run() {
        FileEventCache.cacheEvent(eventName, data);
    }
}
