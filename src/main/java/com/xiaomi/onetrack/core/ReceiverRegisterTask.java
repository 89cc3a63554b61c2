/*
 * Runnable that, on whatever thread runs it, hands its context to the registrar's static register
 * method.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;

/**
 * Registers the state receiver off the caller's thread.
 */
public class ReceiverRegisterTask implements Runnable {
    public final ActionReceiverRegistrar registrar;
    public final Context context;

    public ReceiverRegisterTask(ActionReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        // Only the stored context reaches register here.
        ActionReceiverRegistrar.register(context);
    }
}
