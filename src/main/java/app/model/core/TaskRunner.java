/*
 * Each run checks that the runner is enabled, has a listener and that ActivityTracker reports an
 * activity. Only then does it clear the listener, cancel the stored future and call onActivity.
 * Because the listener is cleared, later runs return early until onReady sets a new one. Pass the
 * schedule that runs this runner to setFuture so that the cancel stops it.
 */
package app.model.core;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import core.platform.service.ReadyListener;
import core.platform.util.util.common.ActivityTracker;

// Polled on a schedule: once enabled and an activity is tracked, tells its listener once and stops its schedule.
public class TaskRunner implements Runnable {
    private volatile boolean enabled;
    private volatile ReadyListener listener;
    private volatile ScheduledFuture future;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onReady(ReadyListener listener) {
        this.listener = listener;
    }

    public void setFuture(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public void run() {
        // Reads the volatile listener once into a local, so the check and the call use the same
        // listener even if onReady replaces it meanwhile.
        ReadyListener l = this.listener;
        if (!enabled || l == null) {
            return;
        }
        Activity activity = ActivityTracker.getInstance().getActivity();
        if (activity == null) {
            return;
        }
        this.listener = null;
        if (future != null) {
            future.cancel(false);
        }
        l.onActivity();
    }
}
