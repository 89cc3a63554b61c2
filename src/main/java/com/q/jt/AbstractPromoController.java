package com.q.jt;

import android.app.Activity;
import android.content.Context;

import app.ui.dialog.TrackMetadata;

// A controller that serves requests (TrackMetadata) for one unit of a type, with a priority. It is set up by
// canShow and enabled once ready (markReady); its owner hears through the close listener when a request is done.
public abstract class AbstractPromoController {
    private volatile boolean enabled;
    private CloseListener closeListener;

    public interface CloseListener {
        void onClosed(TrackMetadata metadata);
    }

    public abstract String getUnitId();

    public abstract int getType();

    public abstract int getPriority();

    public abstract boolean canShow(Context context);

    public abstract void show(Activity activity, TrackMetadata metadata);

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public boolean checkEnabled() {
        return enabled;
    }

    public boolean isReady(Context context) {
        return context != null;
    }

    public void markReady() {
        enabled = true;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public void notifyClosed(TrackMetadata metadata) {
        if (closeListener != null) {
            closeListener.onClosed(metadata);
        }
    }
}
