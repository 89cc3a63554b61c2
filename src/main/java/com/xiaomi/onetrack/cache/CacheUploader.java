/*
 * Replays the file cache to an UploadCallback on a worker thread, with one onCachedEvent call per
 * stored JSON record. Every cache file is then deleted, and the uploading flag that
 * FileEventCache.uploadCachedEvents raised is lowered.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.util.Logger;
import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public final class CacheUploader implements Runnable {
    public final UploadCallback callback;

    public CacheUploader(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> readCachedEvents = FileEventCache.readCachedEvents();
            if (readCachedEvents != null && readCachedEvents.size() > 0) {
                for (JSONObject jSONObject : readCachedEvents) {
                    // optString gives an empty string for a missing key, so records without a
                    // field still reach the callback.
                    String eventName = jSONObject.optString(StringDecoder.decode(new byte[0], 177));
                    String data = jSONObject.optString(StringDecoder.decode(new byte[0], 209));
                    this.callback.onCachedEvent(eventName, data);
                }
            }
            // Runs even when nothing was read; an exception from reading or from the callback
            // skips it, so the files stay for a later run.
            FileEventCache.clearCacheFiles(true);
        } catch (Exception e) {
            Logger.error(Stub.decode(new byte[0], 124), Stub.decode(new byte[0], 245) + e.toString());
        }
        // Kept outside the try so the flag is reset on failure too; otherwise canUpload would keep
        // refusing new uploads.
        FileEventCache.setUploading(false);
    }
}
