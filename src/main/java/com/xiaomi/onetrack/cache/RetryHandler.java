/*
 * Schedules and runs event uploads on a Looper, keyed by Message.what. Ordinary what values upload
 * that type of events. If an upload fails, a single check message (1000) is armed. That message
 * retries uploads of type 2 with a delay that doubles on each failure and resets on success. While
 * the check is pending, scheduleMessage ignores new requests. The constructor registers a
 * NetworkReceiver with this handler as its scheduler, and CheckTask uses it to queue uploads when
 * the network comes up.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;
import com.xiaomi.onetrack.core.AppContextProvider;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

public class RetryHandler extends Handler {

    private static final int firstDelay = 5000;
    private static final int secondDelay = 15000;

    /**
     * 20 minutes in milliseconds. Starting from 10 s, the delay goes 20 s, 40 s and so on up to
     * 640 s; the next step would be 1,280 s, so it is capped at 1,200 s.
     */
    private static final int maxDelay = 20 * 60 * 1000;

    private static final String logTag = null;

    /**
     * This what value is reserved for the backoff check, and no upload type may use it.
     */
    private final int checkMessage = 1000;
    private final int baseDelay = 10 * 1000;
    private final int maxBackoff = maxDelay;

    /**
     * The delay is doubled or reset only in doubleBackoff. handleMessage reads it when it first
     * arms the check.
     */
    private int currentDelay = baseDelay;

    private AtomicBoolean receiverRegistered = new AtomicBoolean(false);
    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    public RetryHandler(Looper looper) {
        super(looper);
        registerNetworkReceiver(AppContextProvider.getContext());
    }

    /**
     * Returns the handler's own flag object, so a caller that changes it changes this handler's
     * state.
     */
    public static AtomicBoolean getReceiverRegistered(RetryHandler handler) {
        return handler.receiverRegistered;
    }

    // On failure the check is retried with a doubled delay, capped at maxBackoff; on success the delay is reset.
    private void doubleBackoff() {
        // Type 2 is the upload tried on each backoff check, whatever type failed first.
        if (!UploadManager.getInstance().uploadEvents(2)) {
            // This keeps at most one check message pending before the next one is queued.
            removeMessages(checkMessage);
            currentDelay *= 2;
            if (currentDelay > maxBackoff) {
                currentDelay = maxBackoff;
            }
            Logger.log(Stub.timer(new byte[]{}, 63), Stub.timer(new byte[]{}, 254) + currentDelay);
            sendEmptyMessageDelayed(checkMessage, currentDelay);
        } else {
            currentDelay = baseDelay;
            Logger.log(Stub.timer(new byte[]{}, 185), Stub.timer(new byte[]{}, 246));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // If any condition fails, the message is dropped with only a log entry, and no retry is
        // scheduled.
        if (OneTrackConfig.canUpload()
                && OneTrackConfig.isAvailable()
                && !OneTrackConfig.isCacheEmpty()) {
            if (msg.what == checkMessage) {
                doubleBackoff();
            } else {
                boolean uploadRet = UploadManager.getInstance().uploadEvents(msg.what);
                Logger.log(Stub.timer(new byte[]{}, 114), StringDecoder.downloadService(new byte[]{}, 207) + uploadRet
                        + StringDecoder.downloadService(new byte[]{}, 186) + msg.what);
                if (!uploadRet) {
                    Logger.log(StringDecoder.downloadService(new byte[]{}, 75), StringDecoder.downloadService(new byte[]{}, 211));
                    // Several failing types share one check, and a check that is already pending
                    // keeps its timer instead of being restarted.
                    if (!hasMessages(checkMessage)) {
                        sendEmptyMessageDelayed(checkMessage, currentDelay);
                        Logger.log(Stub.timer(new byte[]{}, 135), Stub.timer(new byte[]{}, 141) + currentDelay);
                    }
                }
            }
        } else {
            Logger.log(Stub.timer(new byte[]{}, 76), StringDecoder.downloadService(new byte[]{}, 228) + OneTrackConfig.canUpload()
                    + Stub.timer(new byte[]{}, 196) + OneTrackConfig.isAvailable()
                    + StringDecoder.downloadService(new byte[]{}, 68) + OneTrackConfig.isCacheEmpty());
        }
    }

    public void scheduleMessage(int what, boolean removeExist) {

        // A pending check takes priority, so no upload is queued until that check succeeds.
        if (hasMessages(checkMessage)) {
            Logger.log(Stub.timer(new byte[]{}, 228), StringDecoder.downloadService(new byte[]{}, 182) + what);
            return;
        }

        if (removeExist) {
            removeMessages(what);
        }
        if (!hasMessages(what)) {
            long delay;
            // removeExist sends the upload at once; otherwise the configured per-type delay
            // applies, and only if none of that type is pending.
            if (removeExist) {
                delay = 0;
            } else {
                delay = OneTrackConfig.getRetryDelay(what);
            }

            Logger.log(StringDecoder.downloadService(new byte[]{}, 212), Stub.timer(new byte[]{}, 8) + what
                    + Stub.timer(new byte[]{}, 99) + delay);
            queueMessage(what, delay);
        }
    }

    private void registerNetworkReceiver(Context context) {
        // With no context, no receiver is registered and network changes will not trigger
        // CheckTask.
        if (context == null) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringDecoder.downloadService(new byte[]{}, 8));
            // Passing this handler as the scheduler makes the receiver's callbacks run on this
            // handler's Looper thread; the null permission leaves the broadcast unrestricted.
            context.registerReceiver(networkReceiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger.log(Stub.timer(new byte[]{}, 226), Stub.timer(new byte[]{}, 160) + e);
        }
    }

    private void queueMessage(int what, long delay) {
        // Clearing first leaves exactly one pending message for this what, with the new delay.
        removeMessages(what);
        Logger.log(Stub.timer(new byte[]{}, 69), Stub.timer(new byte[]{}, 141) + what
                + StringDecoder.downloadService(new byte[]{}, 25) + delay);
        sendEmptyMessageDelayed(what, delay);
    }

    public void markReceiverRegistered() {
        // CheckTask calls this at the start of each run, and the work is handed to TaskExecutor
        // rather than done inline.
        TaskExecutor.execute(new ReceiverRegisteredTask(this));
    }
}
