package com.xiaomi.onetrack.storage2;

import com.xiaomi.onetrack.util.Logger;

/**
 * Opens (and on first use creates) the config database on the worker thread before the configs are read.
 */
public class PreloadTask implements Runnable {
    public final ConfigManager manager;
    public final String dataTag;

    public PreloadTask(ConfigManager manager, String dataTag) {
        this.manager = manager;
        this.dataTag = dataTag;
    }

    @Override
    public void run() {
        try {
            ConfigManager.getDbHelper(manager).getWritableDatabase();
        } catch (Exception e) {
            Logger.warn(dataTag, "preload failed: " + e);
        }
    }
}
