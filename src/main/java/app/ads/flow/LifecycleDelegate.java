/*
 * Mirrors activity lifecycle calls into a LifecycleRegistry, so observers of getLifecycle see
 * them, and passes most of them on to IntentHandler. onCreate also sets the ad state and attaches
 * the activity to AdHost. Both onResume and onNewIntent pass an intent to handleDeeplink, which
 * flattens its extras and URI query parameters into a string map stored in DeeplinkManager. The
 * owning activity must call these in its own lifecycle order, because the registry moves its state
 * from each event it receives.
 */
package app.ads.flow;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.ads.display.manager.AdPresenter;
import app.asset.loader.LogHelper;
import app.ads.sdk.core.host.AdHost;
import app.ads.sdk.core.startup.AdStateStore;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.IntentHandler;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

/**
 * Forwards activity lifecycle events to a lifecycle registry and the SDK, and collects deeplink parameters.
 */
public class LifecycleDelegate {
    /**
     * Built for the owner passed to the constructor and returned as-is by getLifecycle.
     */
    public LifecycleRegistry registry;
    public LifecycleDelegate(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    /**
     * Reads the flag from DeeplinkManager, not AdConfig. An ad is shown only when intent is true
     * and the flag is not 1, so a flag of 4 with intent true still shows one.
     */
    public void maybeShowAd(boolean intent) {
        int hideAdFlag = DeeplinkManager.getInstance().getHideAdFlag();
        if (intent && hideAdFlag != 1) {
            AdPresenter.getInstance().show();
        }
    }

    public void onCreate(Bundle savedInstance, Activity activity) {
        // The registry gets ON_CREATE before IntentHandler, the ad state or AdHost see the
        // activity.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        IntentHandler.onCreate(activity);
        AdStateStore.setAdState(4);
        AdHost.getInstance().attach(activity);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onDestroy() {
        // Only the registry is told; IntentHandler and AdHost get no destroy call here.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        IntentHandler.onPause(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        IntentHandler.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Left empty because Lifecycle.Event has no restart event to forward.
     */
    public void onRestart() {
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        IntentHandler.onResume(activity);
        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 148));
        // Re-reads activity.getIntent() on every resume, so the same intent's parameters are
        // collected again each time the activity comes back.
        handleDeeplink(activity.getIntent());
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 90));
    }

    public void onNewIntent(Activity activity, Intent intent) {
        IntentHandler.onNewIntent(activity, intent);
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 8) + intent);
        // Handles the new intent directly. getIntent() keeps returning the old one unless
        // setIntent is called, so the next onResume reads the old intent again.
        handleDeeplink(intent);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    /**
     * Collects the extras and query parameters of an intent aimed at the host's target class as deeplink parameters.
     */
    public final void handleDeeplink(Intent intent) {
        // A null intent is ignored, and any stored deeplink parameters stay unchanged.
        if (intent == null) {
            return;
        }
        ComponentName component = intent.getComponent();
        // Implicit intents with no component are skipped. The match is a substring test, so a
        // target name "MainActivity" also matches a class named "MainActivityAlias".
        if (component != null && component.getClassName().contains(AdHost.getInstance().getTargetClassName())) {
            Bundle recvParams = intent.getExtras();
            if (recvParams == null) {
                // An empty bundle lets the extras loop run zero times so the URI query is still
                // read.
                recvParams = new Bundle();
            }
            HashMap<String, String> target = new HashMap<>();
            for (String key : recvParams.keySet()) {
                LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 206) + key + StringDecoder2.decode(new byte[]{}, 185) + recvParams.get(key));
                Object parm = recvParams.get(key);
                // Extras with a null value are dropped. Other types fall back to String.valueOf,
                // so a Double 1.5 becomes "1.5".
                if (parm != null) {
                    if (parm instanceof String) {
                        target.put(key, recvParams.getString(key));
                    } else if (parm instanceof Long) {
                        target.put(key, String.valueOf(recvParams.getLong(key)));
                    } else if (parm instanceof Integer) {
                        target.put(key, String.valueOf(recvParams.getInt(key)));
                    } else if (parm instanceof Boolean) {
                        target.put(key, String.valueOf(recvParams.getBoolean(key)));
                    } else {
                        target.put(key, String.valueOf(recvParams.get(key)));
                    }
                }
            }
            // Query parameters are added after extras and overwrite them: an extra id=5 with
            // "?id=7" yields "7". For a repeated query key, getQueryParameter returns only the
            // first value.
            Uri uri = intent.getData();
            if (uri != null) {
                Set<String> keys = uri.getQueryParameterNames();
                for (String key : keys) {
                    String value = uri.getQueryParameter(key);
                    target.put(key, value);
                    LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 82) + key + StringDecoder2.decode(new byte[]{}, 6) + value);
                }
            }
            // An empty map is never stored, so parameters from an earlier intent survive an intent
            // that carries none.
            if (target.size() > 0) {
                DeeplinkManager.getInstance().setDeeplinkParams(target);
            }
        }
    }
}
