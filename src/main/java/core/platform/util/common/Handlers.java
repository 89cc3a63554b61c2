package core.platform.util.common;

import android.os.Handler;

import app.asset.loader.Scheduler;

// The main-thread Handler; the body is Scheduler's.
public class Handlers extends Scheduler {

    public static Handler getMain() {
        return mainHandler();
    }
}
