package com.xiaomi.onetrack.cache;

/**
 * Run when the network receiver has fired: marks the handler's receiver as registered and working.
 */
public class ReceiverRegisteredTask implements Runnable {
    public final RetryHandler handler;

    public ReceiverRegisteredTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        RetryHandler.getReceiverRegistered(handler).set(true);
    }
}
