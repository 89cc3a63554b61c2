package app.ads.host;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.core.host.AdManager;
import app.ads.core.view.AdViewWrapper;
import app.ads.host.view.AdViewContext;
import app.asset.loader.LogHelper;

/**
 * One ad request as the ad formats get it: its values (id, type, key, unit, placement, payload), its state,
 * and the events the formats report on it, which go to the listener the host set.
 */
public class AdInitResult {
    // Keys of the request's values
    public static final String KEY_ID = "id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_KEY = "key";
    public static final String KEY_UNIT = "unit";
    public static final String KEY_PLACEMENT = "placement";
    public static final String KEY_PAYLOAD = "payload";

    public static final int STATUS_NEW = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_SHOWN = 2;
    public static final int STATUS_CLOSED = 3;

    // The category a usage record has unless it is given another
    public static final int DEFAULT_CATEGORY = 0;

    private static final String TAG = "AdInitResult";
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public final HashMap<String, String> params;
    public int id;
    public int status = STATUS_NEW;
    public Listener listener;
    public CleanupCallback cleanupCallback;
    public AdViewContext viewContext;
    public View adView;

    public AdInitResult(HashMap<String, String> params) {
        this.params = params != null ? params : new HashMap<String, String>();
        String value = this.params.get(KEY_ID);
        this.id = TextUtils.isDigitsOnly(value == null ? "" : value) && !TextUtils.isEmpty(value)
                ? Integer.parseInt(value) : nextId.getAndIncrement();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // Values

    public int getId() {
        return id;
    }

    public int getAdId() {
        return id;
    }

    public String getType() {
        String type = params.get(KEY_TYPE);
        return type != null ? type : "";
    }

    public String getKey() {
        return params.get(KEY_KEY);
    }

    public String getRequestKey() {
        return getKey();
    }

    public String getPayload() {
        return params.get(KEY_PAYLOAD);
    }

    public String getUnitId() {
        return params.get(KEY_UNIT);
    }

    public String getSlotId() {
        return getUnitId();
    }

    public String getTemplateId() {
        return getUnitId();
    }

    public String getAdUnitId() {
        return getUnitId();
    }

    // The SDK's placement id is the ad unit
    public String getPlacementId() {
        return getUnitId();
    }

    /** The layer the request's view is shown in ("" when none is given). */
    public String getPlacement() {
        String placement = params.get(KEY_PLACEMENT);
        return placement != null ? placement : "";
    }

    public int getState() {
        return status;
    }

    // Events

    private void report(EventType type, String... detail) {
        LogHelper.logDebug(TAG, id + " " + type + " " + TextUtils.join(",", detail));
        if (listener != null) {
            listener.onEvent(this, type, detail);
        }
    }

    /** The ad has loaded: the request is ready to show, unless it was closed meanwhile. */
    public void markLoaded() {
        if (status == STATUS_NEW) {
            status = STATUS_READY;
            report(EventType.LOADED);
        }
    }

    public void markReady() {
        markLoaded();
    }

    public void showLoaded() {
        markLoaded();
    }

    public void onShow() {
        if (status != STATUS_CLOSED) {
            status = STATUS_SHOWN;
        }
        report(EventType.SHOWN);
    }

    public void notifyShown() {
        onShow();
    }

    public void onShown() {
        onShow();
    }

    public void onShowComplete() {
        report(EventType.EXPOSED);
    }

    public void onImpression() {
        onShowComplete();
    }

    public void onClick() {
        report(EventType.CLICKED);
    }

    public void notifyClick() {
        onClick();
    }

    public void onClicked() {
        onClick();
    }

    // The template format reports its ad's click under this name
    public void dismiss() {
        onClick();
    }

    public void notifyRewarded() {
        report(EventType.REWARDED);
    }

    /** A failure: where (step), why, the SDK's code and its message. */
    public void reportError(String step, String reason, String code, String message) {
        report(EventType.FAILED, step, reason, code, message);
    }

    public void reportLoadError(String step, String reason, String code, String message) {
        reportError(step, reason, code, message);
    }

    public void reportEvent(String step, String reason, String code, String message) {
        reportError(step, reason, code, message);
    }

    public void reportLoadFailure(String step, String reason, String code, String message) {
        reportError(step, reason, code, message);
    }

    public void reportRenderFailure(String step, String reason, String code, String message) {
        reportError(step, reason, code, message);
    }

    public void onLoadFailed(String step, String reason, String code, String message) {
        reportError(step, reason, code, message);
    }

    public void notifyFailure() {
        reportError("", "", "", "");
    }

    public void onClosed() {
        if (status != STATUS_CLOSED) {
            status = STATUS_CLOSED;
            report(EventType.CLOSED);
        }
    }

    /** Ends the request: reports the close once and runs the format's cleanup once. */
    public void release() {
        onClosed();
        CleanupCallback cleanup = cleanupCallback;
        cleanupCallback = null;
        if (cleanup != null) {
            cleanup.run();
        }
    }

    public void finish() {
        release();
    }

    public void destroy() {
        release();
    }

    // The view a format renders for this request

    public void setCleanupCallback(CleanupCallback callback) {
        this.cleanupCallback = callback;
    }

    /** Shows the view the format prepared in the host's layer for this request's placement. */
    public void bindView(AdViewContext context) {
        this.viewContext = context;
        View container = context.getView();
        while (container.getParent() instanceof ViewGroup) {
            container = (View) container.getParent();
        }
        AdViewWrapper wrapper = new AdViewWrapper(container.getContext(), container, context.getLayoutCallback());
        this.adView = wrapper;
        AdManager.get().addView(wrapper, getPlacement());
        onShow();
    }

    public View getAdView() {
        return adView;
    }

    // Native ads: a request no host listens to (-1) reports the ad's own tracking urls when its view closes

    public int getHostType() {
        return listener != null ? 0 : -1;
    }

    /** The tracking urls the ad gave for an event kind (comma-separated under that key). */
    public List<String> getTrackers(String kind) {
        String urls = params.get(kind);
        return TextUtils.isEmpty(urls) ? new ArrayList<String>() : Arrays.asList(urls.split(","));
    }

    public HashMap<String, String> getTrackingParams() {
        return params;
    }

    /** Calls each tracking url once, off the main thread, with {key} filled from the values. */
    public static void track(final List<String> urls, final TrackEvent event, final HashMap<String, String> values) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    for (Map.Entry<String, String> value : values.entrySet()) {
                        url = url.replace("{" + value.getKey() + "}", Uri.encode(String.valueOf(value.getValue())));
                    }
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        LogHelper.logDebug(TAG, event + " " + connection.getResponseCode());
                        connection.disconnect();
                    } catch (Exception e) {
                        LogHelper.logError(TAG, event + " " + url, e);
                    }
                }
            }
        }).start();
    }

    public enum TrackEvent {
        CLOSE, SKIP, COMPLETE
    }

    /** Events reported without a request, e.g. by a splash started by the app itself. */
    public static void report(String tag, EventType type, String unitId) {
        LogHelper.logDebug(tag, type + " " + unitId);
    }

    public enum EventType {
        LOADED, FAILED, CLICKED, SHOWN, EXPOSED, CLOSED, REWARDED
    }

    public interface Listener {
        void onEvent(AdInitResult request, EventType type, String... detail);
    }

    public interface CleanupCallback {
        void run();
    }
}
