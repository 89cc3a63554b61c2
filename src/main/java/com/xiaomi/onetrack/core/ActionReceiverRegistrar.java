/*
 * Sets up broadcast listening. init builds one instance per process, whose constructor queues a
 * ReceiverRegisterTask on TaskExecutor with the application context. register builds an
 * IntentFilter of two actions and registers the shared StateReceiver for them.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.util.TaskExecutor;

import app.strings.decoder.runtime.internal.StringDecoder;

public class ActionReceiverRegistrar {
    private static final String actionTag = StringDecoder.decode(new byte[]{}, 68);
    private static ActionReceiverRegistrar instance = null;
    /**
     * One receiver object is shared by every registration, so each filter registered through
     * register delivers to the same StateReceiver instance.
     */
    private static BroadcastReceiver receiver = new StateReceiver();

    private ActionReceiverRegistrar(Context context) {
        // The application context is handed over rather than the caller's, so the queued task does
        // not hold an Activity or Service that may be gone by the time it runs.
        TaskExecutor.execute(new ReceiverRegisterTask(this, context.getApplicationContext()));
    }

    public static void init(Context context) {
        // Only the first call builds an instance; later calls, even with another context, do
        // nothing.
        if (instance == null) {
            instance = new ActionReceiverRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerActions(context);
    }

    private static void registerActions(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 39));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 13));
        context.registerReceiver(receiver, intentFilter);
    }
}
