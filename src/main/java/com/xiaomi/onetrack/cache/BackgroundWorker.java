/*
 * Runs posted tasks one after another on a single background thread. The thread is started the
 * first time a task is posted and is reused for every later post.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public class BackgroundWorker {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 131);
    private static String threadName = Stub.decode(new byte[]{}, 228);
    private static Handler handler;

    /**
     * Creates the thread and its Handler on first use. The second null check inside the class lock
     * stops two callers racing on first use from starting two threads.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundWorker.class) {
                if (handler == null) {
                    HandlerThread ht = new HandlerThread(threadName);
                    ht.start();
                    handler = new Handler(ht.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
