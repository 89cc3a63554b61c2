package com.xiaomi.onetrack.storage2;

/**
 * Fetches the upload intervals when they are due, off the caller's thread.
 */
public class ConfigFetchTask implements Runnable {

    @Override
    public void run() {
        ConfigLoader.refreshIfNeeded();
    }
}
