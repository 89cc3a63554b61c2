package app.ads.core.host;

import android.text.TextUtils;

import java.util.HashMap;

import app.ads.host.AdInitResult;
import app.asset.loader.LogHelper;
import sdk.ads.core.model.AdReporter;

/**
 * An ad request as the native ad views and the native dispatch see it: the request the formats get, with the
 * native values (open and action type, native type, app id and key, config values) read from its params.
 */
public class AdRequest extends AdInitResult implements AdReporter {
    // Keys of the native values
    public static final String KEY_OPEN_TYPE = "open_type";
    public static final String KEY_ACTION_TYPE = "action_type";
    public static final String KEY_NATIVE_TYPE = "native_type";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_MODE = "mode";
    public static final String KEY_TEXT = "text";

    public AdRequest(HashMap<String, String> params) {
        super(params);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /** The value under key as a number, -1 when it is missing or no number. */
    public int getIntValue(String key) {
        String value = params.get(key);
        try {
            return TextUtils.isEmpty(value) ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getOpenType() {
        String type = params.get(KEY_OPEN_TYPE);
        return type != null ? type : "";
    }

    public String getActionType() {
        String type = params.get(KEY_ACTION_TYPE);
        return type != null ? type : "";
    }

    public int getNativeAdType() {
        return getIntValue(KEY_NATIVE_TYPE);
    }

    public String getAppId() {
        return params.get(KEY_APP_ID);
    }

    public String getAppKey() {
        return params.get(KEY_APP_KEY);
    }

    public String getAdKey() {
        return getPlacementId();
    }

    public String getAdType() {
        return getType();
    }

    public String getDeviceType() {
        String type = params.get(KEY_DEVICE_TYPE);
        return type != null ? type : "";
    }

    public int getMode() {
        return getIntValue(KEY_MODE);
    }

    public String getResource(String key) {
        return params.get(key);
    }

    public String getDefaultText() {
        String text = params.get(KEY_TEXT);
        return text != null ? text : "";
    }

    // The config values a view reads and rewrites
    public String getConfig(String key) {
        return getParam(key);
    }

    public int getIntConfig(String key) {
        return getIntValue(key);
    }

    public void setConfig(String key, String value) {
        putParam(key, value);
    }

    /** Takes over the values of a newer copy of this request. */
    public void updateFrom(AdRequest request) {
        if (request != null && request != this) {
            params.putAll(request.params);
        }
    }

    public void markShown() {
        if (status != STATUS_CLOSED) {
            status = STATUS_SHOWN;
        }
    }

    public void reportShow() {
        onShowComplete();
    }

    public void report(String step, String reason, String code, String message) {
        reportError(step, reason, code, message);
    }

    public void logError(String step, String reason, String code, String message) {
        reportError(step, reason, code, message);
    }

    public void reportFailure(String step, String reason) {
        reportError(step, reason, "", "");
    }

    // The same values under the names the splash view reads them by
    public int getErrorCode() {
        return getMode();
    }

    public String getErrorMessage(String key) {
        return getResource(key);
    }

    public String getDefaultMessage() {
        return getDefaultText();
    }

    /** Logs a message of a request that reports nothing itself (mode -1). */
    public static void log(String tag, int level, String message) {
        if (level == NativeAdCallback.LEVEL_ERROR) {
            LogHelper.logError(tag, message);
        } else {
            LogHelper.info(tag, message);
        }
    }

    public interface NativeAdCallback {
        int LEVEL_INFO = 0;
        int LEVEL_ERROR = 1;
    }
}
