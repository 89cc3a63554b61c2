/*
 * Checks connectivity when the network receiver fires and, if a network is up, queues an upload
 * message for each of the types 0, 1 and 2 on the owner's RetryHandler. Each type uses its
 * configured retry delay. A type that already has a pending message is left as it is. Any
 * exception is logged and not rethrown.
 */
package com.xiaomi.onetrack.cache;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger;

public class CheckTask implements Runnable {

    public final NetworkReceiver owner;

    public CheckTask(NetworkReceiver networkReceiver) {
        this.owner = networkReceiver;
    }

    public void run() {
        // This runs before the try block, so it happens on every run whether the network is up or
        // not.
        this.owner.handler.markReceiverRegistered();
        try {
            boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
            String tag = StringDecoder.downloadService(new byte[]{87, 39, 75, 36, 69, 33, 117, 28, 113, 20, 102}, 2);
            String message = Stub.timer(new byte[]{}, 8);
            Logger.log(tag, message + isNetworkConnected);
            if (isNetworkConnected) {
                for (int i : new int[]{0, 1, 2}) {
                    int retryDelay = OneTrackConfig.getRetryDelay(i);
                    // Without this guard a second message of the same type would be queued,
                    // because sendEmptyMessageDelayed does not replace a pending one.
                    if (!this.owner.handler.hasMessages(i)) {
                        this.owner.handler.sendEmptyMessageDelayed(i, retryDelay);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(StringDecoder.downloadService(new byte[]{}, 103), Stub.timer(new byte[]{}, 163) + e);
        }
    }
}
