package core.platform.service.manager;

import android.os.Looper;

import com.config.ConfigReader;

import app.asset.loader.Scheduler;

// Config values by key, and work for the main thread until shut down.
public class MainDispatcher {
    private static MainDispatcher instance;
    private volatile boolean shutdown;

    public static synchronized MainDispatcher getInstance() {
        if (instance == null) {
            instance = new MainDispatcher();
        }
        return instance;
    }

    public String getConfigValue(String key) {
        return ConfigReader.getProperty(key);
    }

    public void runOnMainThread(Runnable runnable) {
        if (shutdown) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            Scheduler.post(runnable);
        }
    }

    // Takes no more work; work already posted still runs.
    public void shutdown() {
        shutdown = true;
    }
}
