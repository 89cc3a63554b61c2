/*
 * Runs uploads on one background HandlerThread owned by a lazily created singleton. requestUpload
 * posts message 0, delayed by OneTrackConfig's retry delay, unless one is already queued. When
 * message 0 fires, EventUploader.upload runs on the worker thread. Message MSG_UPLOAD only checks
 * connectivity and, when online, reposts message 0 after one second. The constructor also
 * registers a broadcast receiver that is built with a reference to this scheduler.
 */
package com.xiaomi.onetrack.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.core.AppContextProvider;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.storage2.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger;

import app.strings.decoder.runtime.internal.PopupDialog;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class UploadScheduler {
    private static final String TAG = null;
    private static final int MSG_UPLOAD = 10;
    /**
     * Volatile so that double-checked locking in getInstance never publishes a partly constructed
     * scheduler to another thread.
     */
    private static volatile UploadScheduler instance;
    private UploadHandler handler;
    /**
     * Field initializers run before the constructor body, so the receiver exists when
     * registerReceiver uses it.
     */
    private BroadcastReceiver receiver = new UploadReceiver(this);

    public static final class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        /**
         * The delay is looked up per message code. For example, requestUpload uses code 0, so it
         * waits getRetryDelay(0) milliseconds.
         */
        public void scheduleMessage(int what) {
            if (!hasMessages(what)) { // 如果队列中已有相同消息在等待，则不重复执行
                long delay = OneTrackConfig.getRetryDelay(what);
                Logger.log(StringDecoder2.decode(new byte[0], 159), PopupDialog.decode(new byte[0], 168) + what + PopupDialog.decode(new byte[0], 227) + delay);
                sendDelayed(what, delay);
            } else {
                Logger.log(StringDecoder2.decode(new byte[0], 230), StringDecoder2.decode(new byte[0], 253) + what);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log(StringDecoder2.decode(new byte[0], 153), PopupDialog.decode(new byte[0], 187) + msg.what);
            // Connectivity is checked here without uploading. A connected device gets message 0
            // one second later; offline, nothing is rescheduled.
            if (msg.what == MSG_UPLOAD) {
                boolean networkAvailable = NetworkUtils.isNetworkConnected();
                Logger.log(PopupDialog.decode(new byte[0], 197), PopupDialog.decode(new byte[0], 93) + networkAvailable);
                if (networkAvailable) {
                    sendDelayed(0, 1000L);
                }
                return;
            }
            // Every code other than MSG_UPLOAD, including 0, triggers a full upload pass.
            EventUploader.upload();
        }

        /**
         * A null token removes every pending message and callback of this handler.
         */
        public void cancelAll() {
            this.removeCallbacksAndMessages(null);
        }

        /**
         * Removing pending messages of the same code first keeps at most one queued, and the new
         * delay replaces the old one.
         */
        private void sendDelayed(int what, long delay) {
            removeMessages(what);
            Logger.log(StringDecoder2.decode(new byte[0], 252), PopupDialog.decode(new byte[0], 0) + what + StringDecoder2.decode(new byte[0], 38) + delay);
            sendEmptyMessageDelayed(what, delay);
        }
    }

    private UploadScheduler() {
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        HandlerThread workerThread = new HandlerThread(StringDecoder2.decode(new byte[0], 104));
        workerThread.start();
        handler = new UploadHandler(workerThread.getLooper());
        Context context = AppContextProvider.getContext();
        registerReceiver(context);
    }

    public static UploadHandler getHandler(UploadScheduler scheduler) {
        return scheduler.handler;
    }

    public void requestUpload() {
        handler.scheduleMessage(0);
    }

    public static UploadScheduler getInstance() {
        if (instance == null) {
            synchronized (UploadScheduler.class) {
                if (instance == null) {
                    instance = new UploadScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * A null context skips registration; a registration exception is logged and the scheduler
     * still works without the receiver.
     */
    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder2.decode(new byte[0], 174));
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[0], 247), StringDecoder2.decode(new byte[0], 127) + e);
        }
    }

}
