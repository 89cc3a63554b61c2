/*
 * Uploads stored analytics events in batches. A pass runs only when three checks in canUpload all
 * pass. It then loops: it purges expired records, queries a batch, and pings each event by its
 * name. The priorities of delivered and undelivered events are passed to the database's two delete
 * methods. The loop ends when a batch is flagged last, when no batch comes back, or after 21
 * batches.
 */
package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import app.strings.decoder.runtime.internal.PopupDialog;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class EventUploader {
    private static final String TAG = null;

    /**
     * Blocking, so it runs on whatever thread calls it; UploadScheduler calls it on its worker
     * thread. Any Throwable ends the pass and is logged rather than propagated.
     */
    public static void upload() {
        try {
            // Returns before any database query when upload is disabled, offline, or nothing is
            // stored.
            if (!canUpload()) {
                return;
            }
            Logger.log(PopupDialog.decode(new byte[0], 254), PopupDialog.decode(new byte[0], 104));
            int uploadTimes = 0;
            // uploadTimes runs 0 through 20, so at most 21 iterations. An empty result breaks out
            // before the counter changes.
            while (uploadTimes <= 20) // 最多处理21批数据
            {
                // Expired records are purged before every query, so a batch never contains them.
                EventDatabase.getInstance().removeExpired();
                com.xiaomi.onetrack.storage.upload.UploadBatch batchEvents = EventDatabase.getInstance().queryEvents();
                if (batchEvents != null && batchEvents.events != null && batchEvents.events.size() > 0) {
                    ArrayList<Integer> uploadSuccessEventPriorities = new ArrayList<>();
                    ArrayList<Integer> uploadFailedEventPriorities = new ArrayList<>();

                    for (com.xiaomi.onetrack.storage.record.EventRecord event : batchEvents.events) {
                        // Each event is delivered one at a time; a false result only routes its
                        // priority to the failed list.
                        boolean delivered = HttpHelper.pingUrl(event.getEventName());
                        int priority = event.getPriority();
                        if (delivered) {
                            uploadSuccessEventPriorities.add(priority);
                        } else {
                            uploadFailedEventPriorities.add(priority);
                        }
                    }

                    // The size checks skip database calls when a list is empty, for example when
                    // every event in the batch failed.
                    if (uploadSuccessEventPriorities.size() > 0) {
                        EventDatabase.getInstance().deleteByIds(uploadSuccessEventPriorities);
                    }

                    if (uploadFailedEventPriorities.size() > 0) {
                        EventDatabase.getInstance().deleteIdsInTransaction(uploadFailedEventPriorities);
                    }

                    uploadTimes++;
                    if (batchEvents.isLast) { // 标志置位时停止上传
                        Logger.log(StringDecoder2.decode(new byte[0], 196), StringDecoder2.decode(new byte[0], 75));
                        break;
                    }
                } else {
                    byte[] encryptedLog = new byte[]{87, 106, 86, 90, 78, 86, 119, 121, 86, 81, 66, 119, 72, 72, 77, 83, 100, 104, 78, 104, 10};
                    Logger.log(PopupDialog.decode(encryptedLog, 10), PopupDialog.decode(new byte[0], 217));
                    break;
                }
            }
        } catch (Throwable throwable) {
            // The log entry carries the throwable's message; later batches are not attempted in
            // this pass.
            Logger.log(PopupDialog.decode(new byte[0], 255), StringDecoder2.decode(new byte[0], 190) + throwable.getMessage());
        }
    }

    /**
     * Checks run in order: flag, network, record count. The first failing check logs and returns
     * false, so later checks are skipped.
     */
    private static boolean canUpload() {
        if (DeviceInfo.hasFlag(StringDecoder2.decode(new byte[0], 218))) {
            Logger.log(PopupDialog.decode(new byte[0], 42), StringDecoder2.decode(new byte[0], 116));
            return false;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            Logger.log(PopupDialog.decode(new byte[0], 79), StringDecoder2.decode(new byte[0], 172));
            return false;
        }

        if (EventDatabase.getInstance().getRecordCount() == 0) {
            Logger.log(PopupDialog.decode(new byte[0], 190), StringDecoder2.decode(new byte[0], 70));
            return false;
        }
        return true;
    }

}
