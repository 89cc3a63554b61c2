package app.asset.loader;

import app.sdk.core.base.task.TaskExecutor;

public class AssetCacheLoader {

    // Runs the work on the shared background pool.
    public static void run(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }
}
