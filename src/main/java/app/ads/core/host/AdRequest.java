package app.ads.core.host;

import android.text.TextUtils;

import java.util.HashMap;

import app.ads.core.loaded.LoadedAd;
import app.ads.host.AdInitResult;
import app.ads.host.AdViewManager;
import app.config.layout.RemoteConfig;
import app.asset.loader.LogHelper;
import sdk.ads.core.model.AdReporter;

/**
 * An ad request as the native ad views and the native dispatch see it: the request the formats get, with the
 * native values (open and action type, native type, app id and key, config values) read from its params.
 * AdManager keeps it by id from the JSON the game loads it with; its load listener is registered with
 * AdViewManager, which this request tells of its events.
 */
public class AdRequest extends AdInitResult implements AdReporter, AdInitResult.Listener {
    // Keys of the native values
    public static final String KEY_OPEN_TYPE = "open_type";
    public static final String KEY_ACTION_TYPE = "action_type";
    public static final String KEY_NATIVE_TYPE = "native_type";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_MODE = "mode";
    public static final String KEY_TEXT = "text";
    public static final String KEY_STATUS = "status";
    public static final String KEY_OFFSET = "offset";

    // Modes of a request's view (param "mode"): AdManager.clearExpired releases these
    public static final int MODE_NORMAL = 0;
    public static final int MODE_FLOAT = 1;

    public LoadCallback callback;
    public boolean loading;
    public String error;

    public AdRequest() {
        this(null);
    }

    public AdRequest(HashMap<String, String> params) {
        super(params);
    }

    /** Takes the values of the JSON the game loads the request with (its id too); false when it is no JSON object. */
    public boolean isValid(String json) {
        HashMap<String, String> values = RemoteConfig.parseKeys(json);
        if (values.isEmpty()) {
            return false;
        }
        params.putAll(values);
        String value = params.get(KEY_ID);
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            id = Integer.parseInt(value);
        }
        return true;
    }

    public String getName() {
        return getRequestKey();
    }

    // The key (the plugin's name) is shared by the plugin's requests: the router queues each by its own key
    @Override
    public String getRequestKey() {
        return getKey() + "/" + getId();
    }

    public String getLabel() {
        return getType() + "/" + getKey() + "/" + getId();
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /** The request's status as the game gives it (param "status"). */
    public String getStatus() {
        String value = params.get(KEY_STATUS);
        return value != null ? value : "";
    }

    public void clearStatus() {
        params.remove(KEY_STATUS);
    }

    public int getOffset() {
        return getIntValue(KEY_OFFSET);
    }

    public void setMode(int mode) {
        params.put(KEY_MODE, String.valueOf(mode));
    }

    public boolean isFloating() {
        return getMode() == MODE_FLOAT;
    }

    public boolean isClosed() {
        return status == STATUS_CLOSED;
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public void updateFromMap(HashMap<String, String> map) {
        params.putAll(map);
    }

    public void attach(AdRequest request) {
        updateFrom(request);
    }

    public void setState(AdRequest request) {
        updateFrom(request);
        status = request.status;
    }

    public void show() {
        onShow();
    }

    public void cancel() {
        onClosed();
    }

    // Loading: from markLoading until the ad loads or fails
    public void markLoading() {
        loading = true;
        if (status == STATUS_CLOSED) {
            status = STATUS_NEW;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void clearTimeout() {
        loading = false;
    }

    @Override
    public void markLoaded() {
        loading = false;
        super.markLoaded();
    }

    @Override
    public void reportError(String step, String reason, String code, String message) {
        loading = false;
        error = message;
        super.reportError(step, reason, code, message);
    }

    public void fail(String code, String message) {
        reportError("load", "", code, message);
    }

    public void failShow(String code, String message) {
        reportError("show", "", code, message);
    }

    public void clearError() {
        error = null;
    }

    /**
     * Listens to this request's load: the callback is registered with AdViewManager by this request's id (it hears
     * the load once), and the request's events go to AdViewManager from here on.
     */
    public void setCallback(final LoadCallback callback) {
        this.callback = callback;
        AdViewManager.getManager().listenersById.put(getId(), new AdViewManager.AdListener() {
            @Override
            public void onData(AdRequest adRequest, app.ads.host.AdData data) {
            }

            @Override
            public void onLoad(AdRequest adRequest) {
                callback.onLoaded(new LoadedAd(adRequest));
            }

            @Override
            public void onShow(AdRequest adRequest) {
            }

            @Override
            public void onClick(AdRequest adRequest) {
            }

            @Override
            public void onClose(AdRequest adRequest) {
            }
        });
        setListener(this);
    }

    @Override
    public void onEvent(AdInitResult request, EventType type, String... detail) {
        AdViewManager manager = AdViewManager.getManager();
        switch (type) {
            case LOADED:
                manager.loadDone(this);
                break;
            case SHOWN:
                manager.notifyShow(this);
                break;
            case CLICKED:
                manager.notifyClick(this);
                break;
            case CLOSED:
                manager.notifyClose(this);
                break;
            case FAILED:
                if (callback != null) {
                    callback.onFailed(detail[2], detail[3]);
                }
                break;
            default:
                break;
        }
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
        return getPlacement();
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

    public void fail(String step, String reason, String code, String message) {
        reportError(step, reason, code, message);
    }

    public void post(String step, String reason, String code, String message) {
        reportError(step, reason, code, message);
    }

    // The ends of the request's log line (ThumbnailLoader): its type and its key
    public String getPrefix() {
        return getType();
    }

    public String getSuffix() {
        return getKey();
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

    public interface LoadCallback {
        void onFailed(String code, String message);

        void onLoaded(LoadedAd ad);
    }

    public interface NativeAdCallback {
        int LEVEL_INFO = 0;
        int LEVEL_ERROR = 1;
    }
}
