/*
 * Works like BackgroundWorker but with its own separate thread and handler. It writes a debug log
 * line with the calling thread's id on every post and again when the thread is first created.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public class LogWorker {

    private static final String TAG = Stub.decode(new byte[]{}, 194);
    private static String threadName = Stub.decode(new byte[]{}, 18);
    private static Handler handler;

    /**
     * This is public, unlike BackgroundWorker's version, so callers can start the thread before
     * posting anything.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (LogWorker.class) {
                if (handler == null) {
                    Log.d(Stub.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 182) +
                            Thread.currentThread().getId());
                    HandlerThread ht = new HandlerThread(threadName);
                    ht.start();
                    handler = new Handler(ht.getLooper());
                }
            }
        }
    }

    /**
     * This logs before calling ensureHandler, so a normal call logs once. The call that creates
     * the thread logs twice, both times with the same thread id.
     */
    public static void post(Runnable runnable) {
        Log.d(Stub.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 53) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
