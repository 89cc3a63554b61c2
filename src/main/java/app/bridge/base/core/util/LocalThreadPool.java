package app.bridge.base.core.util;

import app.sdk.core.base.task.TaskExecutor;

// Runs work on the shared background pool.
public class LocalThreadPool {

    public static void execute(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }
}
