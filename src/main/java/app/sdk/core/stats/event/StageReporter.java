/*
 * Sends tracker events straight to EventAgent and reports startup stages with their elapsed time.
 * track, record and send all end in dispatch, which copies the parameters, logs the event name and
 * calls EventAgent.onEvent without ReportTask's queue. reportStage keeps the highest stage seen in
 * lastStage and the time of the first reported stage in stageStartTime. requestConfig fetches a
 * url on the TaskExecutor pool and passes the body to its callback.
 */
package app.sdk.core.stats.event;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.tracker.EventAgent;

import java.util.HashMap;
import java.util.Map;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.sdk.core.base.net.HttpRequest;
import app.http.client.HttpResponse;
import app.sdk.core.base.task.TaskExecutor;
import app.sdk.core.base.util.CounterStore;
import app.asset.loader.LogHelper;
import app.asset.loader.PrefsStore;

public final class StageReporter {
    public static int lastStage = -1;
    public static long stageStartTime = 0;

    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * A one-key event: the name is also the key and the value of its single parameter.
     */
    public static void track(String s) {
        track(s, s);
    }

    public static void record(String s) {
        track(s);
    }

    public static void track(String key, String value) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>(1);
        arrayMap.put(key, value);
        send(key, arrayMap);
    }

    /**
     * The callback runs on the pool thread, not the caller's. Any code other than 200, including
     * -1 for a failed request, gives it an empty string.
     */
    public static void requestConfig(final String url, final StageReporter.ResultCallback callback) {
        String message = StringDecoder2.decode(new byte[] {}, 173) + url;
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[] {}, 117), message);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpRequest().get(url, "");
                if (response.getCode() == 200) {
                    String reply = StringDecoder2.decode(new byte[] {}, 16) + response.getBody();
                    LogHelper.logDebugLine(StringDecoder.decode(new byte[] {}, 21), reply);
                    if (callback != null)
                        callback.onResult(response.getBody());
                } else {
                    if (callback != null)
                        callback.onResult("");
                    LogHelper.logDebugLine(StringDecoder.decode(new byte[] {}, 37), StringDecoder2.decode(new byte[] {}, 125));
                }
            }
        });
    }

    public static void send(String event, Map<String, String> paramMap) {
        dispatch(event, paramMap, false);
    }

    public static void dispatch(String event, Map<String, String> paramMap, boolean bool) {
        // The parameters are copied into a new HashMap for EventAgent; a null paramMap sends the
        // event with no parameters.
        HashMap hashMap = new HashMap<>();
        if (paramMap != null)
            for (String str : paramMap.keySet())
                hashMap.put(str, paramMap.get(str));
        String str1 = StringDecoder2.decode(new byte[] {}, 183) + event;
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[] {}, 25), str1);
        EventAgent.onEvent(event, hashMap);
    }

    public static void reportStage(int paramInt) {
        // Stages only move forward: a stage at or below lastStage is dropped, so each stage is
        // reported at most once.
        if (paramInt <= lastStage)
            return;
        lastStage = paramInt;
        if (stageStartTime == 0L)
            stageStartTime = System.currentTimeMillis();
        String str = "";
        switch (lastStage) {
            case 1:
                str = StringDecoder.decode(new byte[] {}, 2);
                break;
            case 2:
                str = StringDecoder2.decode(new byte[] {}, 252);
                break;
            case 3:
                str = StringDecoder2.decode(new byte[] {}, 44);
                break;
        }
        // Stages other than 1, 2 and 3 still advance lastStage but send nothing.
        if (str.length() > 0) {
            ArrayMap<String, String> arrayMap = new ArrayMap<>(1);
            String str1 = Build.CPU_ABI;
            arrayMap.put(StringDecoder.decode(new byte[] {}, 124), str1);
            long l = System.currentTimeMillis() - stageStartTime;
            // elapsed time rounded down to 100 ms, capped at ten minutes
            long l2 = 600000L;
            // Example: 12,345 ms becomes 12300, 700,000 ms is capped at 600000, and a clock that
            // is now earlier than the start gives -1.
            if (l <= 600000L)
                if (l < 0L) {
                    l2 = -1L;
                } else {
                    l2 = l / 100L * 100L;
                }
            String str2 = "" + l2;
            arrayMap.put(StringDecoder.decode(new byte[] {}, 211), str2);
            // For this stage, a second event carrying the same parameters is sent before the
            // stage's own event.
            if (str.equals(StringDecoder.decode(new byte[] {}, 55)))
                send(StringDecoder2.decode(new byte[] {}, 38), arrayMap);
            send(str, arrayMap);
            // This extra event carries CounterStore's launch count and is sent only while the
            // preference read here is 0; just before sending, a preference is set to 1.
            if (TextUtils.equals(str, StringDecoder2.decode(new byte[] {}, 65)) && PrefsStore.getInt(StringDecoder.decode(new byte[] {}, 167), 0) == 0) {
                HashMap<String, String> hashMap = new HashMap<>();
                str1 = "" + CounterStore.getInstance().getCount();
                hashMap.put(StringDecoder2.decode(new byte[] {}, 244), str1);
                PrefsStore.putInt(StringDecoder2.decode(new byte[] {}, 79), 1);
                send(StringDecoder2.decode(new byte[] {}, 0), hashMap);
            }
        }
    }

    public static long getTimer() {
        return stageStartTime;
    }
}
