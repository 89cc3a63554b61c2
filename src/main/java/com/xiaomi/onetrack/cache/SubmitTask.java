package com.xiaomi.onetrack.cache;

/**
 * Run when the network receiver has fired: marks the handler's receiver as registered and working.
 * (Plain form for part 1; the upload part may give it more to do.)
 */
public class SubmitTask implements Runnable {
    public final RetryHandler handler;

    public SubmitTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        RetryHandler.getReceiverRegistered(handler).set(true);
    }
}
