package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.cache.LogWorker;

/**
 * Runs tracker tasks off the caller's thread, on the LogWorker thread (not on BackgroundWorker, whose tasks
 * the config reads wait for).
 */
public class TaskExecutor {

    public static void execute(Runnable runnable) {
        LogWorker.post(runnable);
    }
}
