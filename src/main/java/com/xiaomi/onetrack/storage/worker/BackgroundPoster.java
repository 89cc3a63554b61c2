/*
 * Runs posted tasks on one lazily created background HandlerThread. Tasks run one at a time, in
 * the order they were posted.
 */
package com.xiaomi.onetrack.storage.worker;

import android.os.Handler;
import android.os.HandlerThread;

import app.strings.decoder.runtime.internal.Stub;

public class BackgroundPoster {
    private static Handler handler;
    private static String threadName = Stub.decode(new byte[]{}, 68);
    private static final String LOG_TAG = Stub.decode(new byte[]{}, 40);

    /**
     * Double-checked creation under the class lock ensures that concurrent first calls start only
     * one thread and handler.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundPoster.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
