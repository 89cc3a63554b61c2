/*
 * Downloads a URL into a file as WorkManager work, resuming from a partial file when one exists.
 * startWork reads the job settings from input Data and calls download. download opens any existing
 * file at its end, enqueues an OkHttp request with a header built from that byte offset, and
 * streams the body to disk on OkHttp's callback thread. Progress and outcome go out as
 * ProgressEvents on the default EventBus and, when enabled, to DownloadNotifier. The future from
 * startWork completes only when download invokes the callback it was given, and onStopped cancels
 * the stored call so an in-flight transfer takes the failure path.
 */
package app.download.worker;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.strings.decoder.runtime.internal.PopupDialog;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.module.base.core.notification.DownloadNotifier;
import app.module.base.core.util.FileHelper;
import app.asset.loader.FileRegistry;
import app.asset.loader.LogHelper;
import com.xiaomi.ad.common.io.IoUtils;

public class DownloadWorker extends ListenableWorker {
    /**
     * In-flight request, set by download just before enqueueing so onStopped can cancel it; it is
     * still null if the worker stops earlier.
     */
    public Call call;
    public OkHttpClient client;
    /**
     * Destination file handle, opened either when an existing file is found or on the first
     * successful response, and closed inside the request callbacks.
     */
    public RandomAccessFile outputFile;
    /**
     * Highest whole percent already reported; it starts at 0, so the copy loop reports only
     * increases.
     */
    public int progress;
    /**
     * Byte offset the transfer resumes from: the existing file's length, or 0 when no file exists
     * or the server answers 200.
     */
    public long downloadedBytes;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The value the resolver returns only serves as the future's debug tag; completion comes
        // from the callback's own methods, which download calls once the transfer ends or fails.
        return CallbackToFutureAdapter.getFuture(completer -> {
            Callback callback = new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Success carries no output Data; listeners get the file path from the
                    // EventBus event instead.
                    completer.set(Result.success());
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    completer.setException(e);
                }
            };
            // Defaults apply when a key is absent: notifications off, scanning on, timestamp -1,
            // and 1 for both second values.
            Data data = getInputData();
            String url = data.getString(PopupDialog.decode(new byte[]{}, 30));
            String filePath = data.getString(StringDecoder.decode(new byte[]{}, 117));
            boolean showNotification = data.getBoolean(PopupDialog.decode(new byte[]{}, 65), false);
            int connectSeconds = data.getInt(StringDecoder.decode(new byte[]{}, 179), 1);
            int readSeconds = data.getInt(PopupDialog.decode(new byte[]{}, 26), 1);
            long timestamp = data.getLong(StringDecoder.decode(new byte[]{}, 47), -1L);
            boolean scanFile = data.getBoolean(PopupDialog.decode(new byte[]{}, 149), true);
            String fileName = data.getString(PopupDialog.decode(new byte[]{}, 255));
            String notificationTitle = data.getString(PopupDialog.decode(new byte[]{}, 103));
            // download returns right after enqueueing, so the future stays pending until OkHttp
            // reports back.
            download(url, filePath, timestamp, fileName, notificationTitle, showNotification, scanFile, connectSeconds, readSeconds, callback);
            return callback;
        });
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 223), PopupDialog.decode(new byte[]{}, 212));
        // Cancelling makes OkHttp fail the pending request or the body read with an IOException,
        // which reaches the failure paths in download and completes the future exceptionally.
        if (call != null) {
            call.cancel();
        }
    }

    public void download(final String url, final String filePath, final long timestamp, final String fileName, final String notificationTitle, final boolean showNotification, final boolean scanFile, int connectSeconds, int readSeconds, final Callback callback) {
        // The target is filePath with a fixed suffix appended.
        final File file = new File(filePath + PopupDialog.decode(new byte[]{}, 116));
        String fileMsg = PopupDialog.decode(new byte[]{}, 238) + file.getPath();
        LogHelper.logDebugPair(PopupDialog.decode(new byte[]{}, 75), fileMsg);

        // an existing partial file is resumed from its current length
        if (file.exists() && !file.isDirectory()) {
            // Either exception ends the attempt before any request is sent, so the callback gets a
            // null call.
            try {
                outputFile = new RandomAccessFile(file, PopupDialog.decode(new byte[]{}, 98));
                downloadedBytes = outputFile.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
                return;
            } catch (IOException e) {
                callback.onFailure(null, e);
                return;
            }
        } else {
            downloadedBytes = 0L;
        }
        String str_msgPos = StringDecoder.decode(new byte[]{}, 21) + downloadedBytes;
        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 105), str_msgPos);
        client = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder()
                .url(url);
        // The header value wraps downloadedBytes between two fixed strings; a server that honours
        // it answers 206 with only the bytes after that offset.
        String rangeStr = PopupDialog.decode(new byte[]{}, 185) + downloadedBytes + PopupDialog.decode(new byte[]{}, 133);
        requestBuilder.header(PopupDialog.decode(new byte[]{}, 13), rangeStr);
        Request request = requestBuilder.build();
        call = client.newCall(request);
        // Both callbacks run on OkHttp's dispatcher threads, not on the WorkManager thread that
        // called startWork.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection-level failure posts code 3, fails the outer future and closes any
                // file opened for resuming.
                postEvent(new ProgressEvent(timestamp, 3, (int) timestamp, e.getMessage()));
                callback.onFailure(call, e);
                IoUtils.closeQuietly(outputFile);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream inputStream = null;
                int responseCode = response.code();
                String str_msgResponseCode = PopupDialog.decode(new byte[]{}, 73) + responseCode;
                LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 89), str_msgResponseCode);
                // a full answer (the range ignored) is written from the start, a partial one appended
                if (responseCode == 200) {
                    downloadedBytes = 0L;
                }
                if (responseCode == 206 || responseCode == 200) {
                    try {
                        final long contentLength = response.body()
                                .contentLength();
                        String str_contentLen = StringDecoder.decode(new byte[]{}, 40) + contentLength;
                        LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 24), str_contentLen);

                        recordStatus(showNotification, fileName, notificationTitle, connectSeconds, readSeconds, url);
                        // The initial percent counts bytes already on disk: 500 resumed bytes plus
                        // a contentLength of 1500 gives 500 / 2000 * 100 = 25.
                        postEvent(new ProgressEvent(timestamp, 0, 0, (int) (downloadedBytes * 1f / (downloadedBytes + contentLength) * 100)));

                        inputStream = response.body()
                                .byteStream();
                        byte[] buffer = new byte[2048];
                        int readBytes;
                        // Still null when no file existed; it is opened here on the first
                        // successful response.
                        if (outputFile == null) {
                            outputFile = new RandomAccessFile(file, StringDecoder.decode(new byte[]{}, 108));
                        }
                        // the field keeps the resume offset; only the local position advances
                        long position = downloadedBytes;
                        final long total = downloadedBytes + contentLength;
                        // After a 200, setLength truncates the file to 0 and discards stale
                        // partial data; after a 206 the offset equals the file length, so nothing
                        // changes. seek then places writes at that offset.
                        outputFile.setLength(downloadedBytes);
                        outputFile.seek(downloadedBytes);
                        while ((readBytes = inputStream.read(buffer)) != -1) {
                            position += readBytes;
                            outputFile.write(buffer, 0, readBytes);
                            // Percent of the combined total, e.g. position 1000 of total 2000
                            // gives 50.
                            final int newProgress = (int) (position * 1f / total * 100);

                            // Only a rise in the whole percent triggers the logs, the notification
                            // update and an event, so updates come at most once per percent rather
                            // than once per 2048-byte buffer.
                            if (newProgress > progress) {
                                progress = newProgress;
                                long writing = outputFile.getFilePointer();
                                String msgPos = PopupDialog.decode(new byte[]{}, 34) + progress;
                                LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 255), msgPos);
                                LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 32) + writing);

                                reportProgress(progress, url, showNotification);
                                postEvent(new ProgressEvent(timestamp, 1, progress, writing));
                            }
                        }

                        // Reached when the stream ends; finishFile runs before the completion
                        // event, so listeners are told only after registration and the optional
                        // scan.
                        finishFile(file.getPath(), url, showNotification, scanFile);
                        postEvent(new ProgressEvent(timestamp, 2, file.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new ProgressEvent(timestamp, 3, (int) timestamp, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Closing both streams here covers success and IOException alike; close
                        // errors are dropped so they cannot replace the result already reported.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputFile != null) {
                                outputFile.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    ResponseBody errorDetail = response.body();
                    if (errorDetail != null) {
                        String epMsg = StringDecoder.decode(new byte[]{}, 105) + errorDetail.toString();
                        LogHelper.logDebugPair(PopupDialog.decode(new byte[]{}, 71), epMsg);
                    }
                    // Any status other than 200 or 206, such as 404, closes the body and fails the
                    // future with the status message.
                    response.close();
                    IOException e = new IOException(response.message());
                    postEvent(new ProgressEvent(timestamp, 3, (int) timestamp, e.getMessage()));
                    callback.onFailure(call, e);
                    IoUtils.closeQuietly(outputFile);
                }
            }
        });
    }

    /**
     * Runs after a complete copy: it finishes the notification when enabled, always records url
     * and path in FileRegistry under a fixed key, and asks FileHelper to scan the file when
     * scanFile is set.
     */
    public final void finishFile(final String path, final String url, final boolean showNotification, final boolean scanFile) {
        final File file = new File(path);
        if (showNotification) {
            DownloadNotifier.getInstance(getApplicationContext()).finish(file, url);
        }
        FileRegistry.register(StringDecoder.decode(new byte[]{}, 141), url, path);
        if (scanFile) {
            FileHelper.scanFile(getApplicationContext(), file);
        }
    }

    public final void reportProgress(int progress, String url, boolean showNotification) {
        if (showNotification) {
            DownloadNotifier.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }

    /**
     * Called once per successful response, before the first progress event; download fills its
     * progress and max arguments with connectSeconds and readSeconds.
     */
    public final void recordStatus(boolean showNotification, String fileName, String title, int progress, int max, String url) {
        if (showNotification) {
            DownloadNotifier.getInstance(getApplicationContext()).start(fileName, title, url, progress, max);
        }
    }

    /**
     * Events go to EventBus's default instance and are posted from the OkHttp callback thread.
     */
    public void postEvent(ProgressEvent event) {
        EventBus.getDefault().post(event);
    }
}
