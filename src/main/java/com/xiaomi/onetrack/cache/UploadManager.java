/*
 * Uploads cached events to a server in batches, using a singleton that owns a background handler
 * thread. Callers request an upload through scheduleUpload, which hands a priority and an instant
 * flag to a RetryHandler on that thread. uploadEvents pulls batches at or below a priority from
 * EventCache, turns each into JSON, gzip-compresses it, AES-encrypts it with the first configured
 * key value and posts it over HTTP. A batch is deleted from the cache only after parseResponse
 * accepts the reply, and the loop stops at the first failed upload.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.storage2.CloudConfig;
import com.xiaomi.onetrack.crypto.AesHelper;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.SecretKeyManager;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.IoUtil;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.AltStringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * 负责事件数据的上传
 */
public class UploadManager {
    public static final String SUCCESS_KEY = null;
    public static final String FAILURE_KEY = null;
    public static final String RETRY_TAG = null;
    private static final String TAG = null;
    private static final String DEFAULT_TAG = null;
    private static final String DEFAULT_KEY = null;
    /**
     * Assigned once in the constructor, after the worker thread has started, and never replaced
     * afterwards.
     */
    private RetryHandler mHandler;

    /**
     * 类加载时不创建实例，第一次使用时才去创建
     */
    public static class InstanceHolder {
        /**
         * The JVM initializes this holder only on the first getInstance call, so the worker thread
         * starts lazily and only once, without explicit locking.
         */
        private static final UploadManager instance = new UploadManager();

        private InstanceHolder() {
        }

        public static UploadManager getInstance() {
            return instance;
        }
    }

    public static UploadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private UploadManager() {
        startWorkerThread();
    }

    /**
     * 发送上传事件数据的消息到工作线程的MessageQueue
     *
     * @param priority      the priority of the events to upload
     * @param instant       是否立即上传
     */
    public synchronized void scheduleUpload(int priority, boolean instant) {
        // The constructor always sets mHandler, so the else branch only logs and drops the
        // request.
        if (mHandler != null) {
            mHandler.scheduleMessage(priority, instant);
        } else {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 38), AltStringDecoder.decode(new byte[]{}, 157));
        }
    }

    private void startWorkerThread() {
        HandlerThread workerThread = new HandlerThread(AltStringDecoder.decode(new byte[]{}, 25));
        // The thread must be started before getLooper is called, because its Looper exists only
        // once the thread runs; getLooper waits until it is ready.
        workerThread.start();
        mHandler = new RetryHandler(workerThread.getLooper());
    }

    private boolean parseResponse(String responseJson) {
        boolean status = false;
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            // optInt gives 0 when the field is absent or is not a number.
            int code = jsonObject.optInt(AltStringDecoder.decode(new byte[]{}, 79));

            // Only code 0 yields true. Code -3 resets the key manager's keys and still reports
            // failure. Any other code, or a reply that is not valid JSON, yields false.
            switch (code) {
                case 0:
                    Logger.debug(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 196));
                    CloudConfig.reportAsync(jsonObject);
                    status = true;
                    break;
                case -3:
                    Logger.error(AltStringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 50));
                    SecretKeyManager.getInstance().resetKeys();
                    break;
                default:
                    Logger.error(AltStringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 68) + code);
                    break;
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 148), AltStringDecoder.decode(new byte[]{}, 93), e);
        }

        return status;
    }

    /**
     * 往服务端发送数据并删除数据库事件数据的核心方法
     *
     * @param maxPriority the highest priority value of the events to upload
     * @return true:上传成功    false:上传失败
     */
    public boolean uploadEvents(int maxPriority) {
        Logger.debug(AltStringDecoder.decode(new byte[]{}, 153), AltStringDecoder.decode(new byte[]{}, 254));
        EventBatch eventBatch;
        // Each pass uploads one batch, then deletes it. For example, with three pending batches
        // where the second upload fails, the first is deleted, the method returns false, and the
        // second and third stay cached for a later attempt.
        do {
            //读取priority不大于maxPriority的events事件
            eventBatch = EventCache.getInstance().queryBatch(maxPriority);
            // An empty cache at this priority counts as success, so there is nothing to retry.
            if (eventBatch == null) {
                Logger.debug(AltStringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 199) + maxPriority);
                return true;
            }
            // The ids are captured before sending, so exactly the rows that were uploaded are
            // deleted afterwards.
            ArrayList<Long> ids = eventBatch.ids;
            //往服务端发送数据
            boolean success = uploadBatch(eventBatch.events);

            Logger.debug(AltStringDecoder.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 100) + success);

            if (!success) {
                //本次上传失败
                return false;
            }
            //删除数据库中已上传的事件
            int result = EventCache.getInstance().deleteByIds(ids);
            // If nothing was deleted, the method returns here instead of looping, so the same
            // undeleted rows are not queried and sent again.
            if (result == 0) {
                Logger.error(StringDecoder.decode(new byte[]{}, 23), AltStringDecoder.decode(new byte[]{}, 52), new Throwable());
                return true;
            }
        } while (!eventBatch.isLast);
        Logger.debug(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 133) + maxPriority);
        return true;
    }

    /**
     * 发送json格式的数据
     */
    private boolean uploadBatch(JSONArray eventArray) {
        boolean status = false;

        try {
            String uploadUrl = ConfigManager.getInstance().getUploadUrl();
            String jsonEvents = eventArray.toString();

            Logger.debug(AltStringDecoder.decode(new byte[]{-42, -90, -54, -91, -60, -96, -59, -73, -14, -100, -5, -110, -4, -103}, 131),
                    StringDecoder.decode(new byte[]{}, 188) + jsonEvents);

            // Compression must come before encryption, because encrypted bytes look random and
            // barely compress.
            byte[] encryptData = encryptPayload(gzipCompress(jsonEvents));

            // Logs the JSON character count beside the encrypted byte count, which shows the size
            // after compression.
            Logger.debug(StringDecoder.decode(new byte[]{}, 214), AltStringDecoder.decode(new byte[]{}, 158) + jsonEvents.length() + AltStringDecoder.decode(new byte[]{}, 9)
                    + encryptData.length);

            String response = HttpHelper.upload(uploadUrl, encryptData);
            Logger.debug(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 180) + response);

            // A null or empty reply leaves status false. Any exception thrown during encoding or
            // sending also ends in false.
            if (!TextUtils.isEmpty(response)) {
                return parseResponse(response);
            }
        } catch (Exception e) {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 147), e);
        }

        return status;
    }

    /**
     * gzip压缩
     *
     * @param inputString 需要压缩的文本字符串
     */
    private static byte[] gzipCompress(String inputString) {
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream baos = null;

        try {
            // The uncompressed byte length is only the buffer's starting capacity; the stream
            // grows the buffer if more space is needed.
            baos = new ByteArrayOutputStream(inputString.getBytes(AltStringDecoder.decode(new byte[]{}, 164)).length);
            gzipOutputStream = new GZIPOutputStream(baos);
            gzipOutputStream.write(inputString.getBytes(StringDecoder.decode(new byte[]{}, 3)));
            // finish flushes the remaining deflate data and writes the gzip trailer, so
            // toByteArray returns a complete gzip stream.
            gzipOutputStream.finish();
            byte[] compressed = baos.toByteArray();

            return compressed;
        } catch (Exception e) {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 98), AltStringDecoder.decode(new byte[]{}, 205) + e.toString());
        } finally {
            IoUtil.closeQuietly(baos);
            IoUtil.closeQuietly(gzipOutputStream);
        }

        return null;
    }

    /**
     * 加密数据
     *
     * @param data 加密的byte数组
     */
    private byte[] encryptPayload(byte[] data) {
        // gzipCompress returns null when it fails, so that result is caught here before
        // encryption.
        if (data == null) {
            Logger.error(AltStringDecoder.decode(new byte[]{}, 148), AltStringDecoder.decode(new byte[]{}, 230));
            return null;
        }
        // The key is the first element of the key manager's config values, decoded by Codec before
        // AES uses it.
        return AesHelper.encrypt(data, Codec.decode(SecretKeyManager.getInstance().getConfigValues()[0]));
    }
}
