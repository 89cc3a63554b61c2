package app.asset.loader;

import android.os.Handler;
import android.os.Looper;

// Runs work on the main (UI) thread; MainThread, MainHandler, DelayedExecutor and Handlers extend it.
public class Scheduler {
    private static Handler handler;

    public static synchronized Handler mainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        mainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }
}
