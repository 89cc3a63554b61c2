/*
 * Keeps PlayTimer objects in a map keyed by integer and applies one operation to all of them:
 * start, flush, reset or release. Its single instance comes from AbstractCache, looked up by
 * class. Event reporting and start-up are forwarded to ReportTask's shared instance. Release
 * happens only when the top activity's local class name equals the app id stored in ChannelInfo.
 */
package app.event.impl;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.event.base.config.channel.ChannelInfo;
import app.event.base.trackers.cache.AbstractCache;
import app.asset.loader.LogHelper;
import app.asset.loader.PrefsStore;
import app.event.impl.report.ReportTask;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * Holds the tracking callbacks and forwards lifecycle events to them.
 */
public class TrackerHub extends AbstractCache {
    /**
     * HashMap semantics apply: putting a timer under an existing key replaces the earlier one, so
     * each key holds one timer.
     */
    public final HashMap<Integer, PlayTimer> callbacks = new HashMap<>();

    public TrackerHub() {
    }

    public static TrackerHub getInstance() {
        // The cast depends on AbstractCache returning an object of the class it was asked for.
        return (TrackerHub) AbstractCache.getInstance(TrackerHub.class);
    }

    public void event(String category, HashMap<String, String> logData) {
        ReportTask.getInstance().report(category, logData);
    }

    public void init() {
        ReportTask.getInstance().start();
    }

    // store the accumulated time of every callback
    public void flushAll() {
        if (callbacks.size() > 0) {
            for (PlayTimer observer : callbacks.values()) {
                // Each flush adds the whole seconds since that timer's markStart and saves its
                // totals. Timers never started are skipped inside accumulate.
                observer.flush();
            }
        }
    }

    // start timing on every callback
    public void markStartAll() {
        if (callbacks.size() > 0) {
            for (PlayTimer observer : callbacks.values()) {
                observer.markStart();
            }
        }
    }

    // reset every callback
    public void resetAll() {
        if (callbacks.size() > 0) {
            for (PlayTimer observer : callbacks.values()) {
                // PlayTimer.onReset has an empty body, so this call changes no state unless a
                // subclass overrides it.
                observer.onReset();
            }
        }
    }

    // release the callbacks when the configured activity is on top
    public void onActivityChanged(Activity topActivity) {
        // The size check avoids logging when no timer exists to release.
        if (topActivity != null && TextUtils.equals(topActivity.getLocalClassName(), ChannelInfo.getChannelId().getStoredAppId()) && callbacks.size() > 0) {
            LogHelper.logDebug(StringDecoder.decode(new byte[] {}, 123), StringDecoder.decode(new byte[] {}, 229));

            for (PlayTimer observer : callbacks.values()) {
                observer.onRelease();
            }
        }
    }

    /**
     * The index is stored under one fixed decoded key, so each call overwrites the previous value.
     */
    public void saveIndex(int index) {
        String key = StringDecoder.decode(new byte[] {}, 57);
        PrefsStore.putInt(key, index);
    }



}
