/*
 * Crash SDK callback client that logs crash events, passes each generated log's session id to
 * Umeng analytics, and supplies extra text when it is asked for callback info. onGetCallbackInfo
 * uses reflection to read three private static fields of a class found by name: a string list, a
 * UMCrashCallback and a Context. It then answers according to which of three tags it receives.
 * Upload files pass through unchanged, and any failure while answering is logged and returned as
 * null.
 */
package app.core.crash;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.StringDecoder2;
import app.analytics.base.umeng.UmengAnalytics;
import app.asset.loader.LogHelper;
import app.strings.decoder.runtime.internal.StringDecoder;

public class CrashClient implements ICrashClient {
    /**
     * The cap is in bytes, not characters, so a multi-byte character uses up more than one unit of
     * it.
     */
    private static final int MAX_STACK_LEN = 256;

    @Override
    public File onBeforeUploadLog(File file) {
        // Returns the same file, so the upload goes ahead with the log exactly as it was
        // generated.
        return file;
    }

    @Override
    public void onLogGenerated(File file, String sid) {
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 208) + sid + StringDecoder2.decode(new byte[]{}, 84) + file.toString());
        // Only the session id goes to analytics; the file path appears only in the debug log.
        UmengAnalytics.reportCrash(sid);
    }

    @Override
    public void onClientProcessLogGenerated(String processName, File f, String status) {
    }

    @Override
    public void onCrashRestarting(boolean isMainProc) {
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 42) + isMainProc);
    }

    @Override
    public void onAddCrashStats(String name, int size, int total) {
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 247) + name + StringDecoder.decode(new byte[]{}, 16) + size + StringDecoder.decode(new byte[]{}, 32) + total);
    }

    @Override
    public String onGetCallbackInfo(String flagTag, boolean isMain) {
        // Any exception from a lookup, cast or invocation in any branch lands in the outer catch
        // and gives null.
        try {
            // Reads private static fields of a class looked up by name.
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, 36));
            Field skeyString = cls.getDeclaredField(StringDecoder2.decode(new byte[]{}, 3));
            skeyString.setAccessible(true);
            ArrayList<String> skey = (ArrayList<String>) skeyString.get(null);

            Field calBackString = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, 123));
            calBackString.setAccessible(true);
            UMCrashCallback cal = (UMCrashCallback) calBackString.get(null);

            Field contentString = cls.getDeclaredField(StringDecoder2.decode(new byte[]{}, 8));
            contentString.setAccessible(true);
            Context content = (Context) contentString.get(null);

            // The size is read only when the list is non-null, so logging cannot throw on a
            // missing list; the callback and context are printed as they are.
            LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 27) + (skey == null ? null : skey.size()) + StringDecoder2.decode(new byte[]{}, 233) + cal + StringDecoder.decode(new byte[]{}, 25) + content);
            if (StringDecoder2.decode(new byte[]{}, 96).equals(flagTag)) {
                try {
                    // A null or empty list, or a failure while building the JSON, gives null
                    // rather than an empty array.
                    if (skey != null && skey.size() > 0) {
                        JSONArray keyArrArr = new JSONArray();
                        for (int i = 0; i < skey.size(); i++) {
                            String keyString = skey.get(i);
                            // Null entries are skipped, so the array can be shorter than the list;
                            // for example, three entries with one null give two objects.
                            if (keyString != null) {
                                JSONObject keyObj = new JSONObject();
                                keyObj.put(StringDecoder.decode(new byte[]{}, 48), keyString);
                                keyArrArr.put(keyObj);
                            }
                        }
                        // The request holds a fixed numeric 0, a fixed string and the key array,
                        // each under its own key.
                        JSONObject requestObj = new JSONObject();
                        requestObj.put(StringDecoder.decode(new byte[]{}, 82), 0);
                        requestObj.put(StringDecoder.decode(new byte[]{}, 84), StringDecoder2.decode(new byte[]{}, 172));
                        requestObj.put(StringDecoder.decode(new byte[]{}, 68), keyArrArr);
                        String k = requestObj.toString();
                        // A logging failure is swallowed so that it cannot stop the JSON from
                        // being returned.
                        try {
                            Log.i(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 13) + k);
                        } catch (Throwable e) {
                        }
                        return k;

                    }
                    return null;
                } catch (Throwable e) {
                    return null;
                }
            } else if (StringDecoder.decode(new byte[]{}, 229).equals(flagTag)) {
                // Calls a private static method of the same class with the Context read above; if
                // that field was null, null is passed straight through.
                Method getIntentMethod = cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 15), Context.class);
                getIntentMethod.setAccessible(true);
                String string = (String) getIntentMethod.invoke(null, content);
                LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 182) + string);
                return string;
            } else if (StringDecoder.decode(new byte[]{}, 254).equals(flagTag)) {
                if (null != cal) {
                    String info = cal.onCallback();

                    if (null == info) {
                        return null;
                    }

                    // The length is measured on the trimmed text in the platform default charset,
                    // but the untrimmed info is what gets split or returned; for example, 300
                    // bytes after trimming goes to splitByByte with the 256 limit, while 200 bytes
                    // comes back whole.
                    int actualSize = info.trim().getBytes().length;

                    // Limit the callback info to MAX_STACK_LEN bytes.
                    if (actualSize > MAX_STACK_LEN) {
                        String subStr = UMCrashUtils.splitByByte(info, MAX_STACK_LEN);
                        return subStr;
                    } else {
                        return info;
                    }
                } else {
                    return null;
                }
            }
            // An unrecognised tag, including null, gets null, because equals on the decoded tags
            // returns false for it.
            return null;
        } catch (Throwable e) {
            // Reflection errors end up here, such as a missing field, a wrong cast or a failed
            // invocation.
            e.printStackTrace();
            LogHelper.logError(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 156) + e);
            return null;
        }
    }
}
