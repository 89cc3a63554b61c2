package app.model.core;

import java.util.concurrent.ScheduledFuture;

import app.asset.loader.LogHelper;
import core.platform.util.util.common.ActivityTracker;

// Polled on a schedule after sign-in: notes when the game's activity goes to or comes back from the background.
public class ForegroundMonitor implements Runnable {
    private ScheduledFuture future;
    public boolean foreground = true;

    public void setFuture(ScheduledFuture future) {
        if (this.future != null) {
            this.future.cancel(false);
        }
        this.future = future;
    }

    public void stop(boolean mayInterrupt) {
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    @Override
    public void run() {
        boolean now = ActivityTracker.getInstance().getActivity() != null;
        if (now != foreground) {
            foreground = now;
            LogHelper.logDebugLine("ForegroundMonitor", "foreground: " + now);
        }
    }
}
