/*
 * Initializes a mediation ad SDK once per process and tells a caller when it may go on.
 * getInstance hands out one lazily created shared object whose initSucceeded flag lets later init
 * calls return at once through the callback. A first init reads the app label, builds a config
 * whose debug flag comes from a stored device integer, logs one tracking field, then starts the
 * SDK. Whichever listener result arrives first sets the flag and posts the callback to MainThread.
 * isInitSucceeded exposes that flag.
 */
package ad.banner.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.device.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.ads.asset.context.provider.AppContextProvider;
import app.asset.loader.LogHelper;
import app.asset.loader.MainThread;
import app.strings.decoder.runtime.internal.PrimaryStringDecoder;
import app.strings.decoder.runtime.internal.SecondaryStringDecoder;

public class MediationSdkInitializer {
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    public static MediationSdkInitializer instance;
    public String logPrefix;
    /**
     * Written only by the SDK listener; when true, init skips the SDK start and goes straight to
     * the callback.
     */
    public boolean initSucceeded;
    /**
     * Reset to 0 before each SDK start; the first listener result raises it to 1, so any later
     * result of the same start posts nothing.
     */
    public int pendingCount;

    public MediationSdkInitializer() {
        this.logPrefix = PrimaryStringDecoder.decode(new byte[]{}, 205);
        this.initSucceeded = false;
    }

    public static MediationSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MediationSdkInitializer();
        }
        return instance;
    }

    /**
     * Reads the label of this app's own package through the PackageManager, using the application
     * context from AppContextProvider.
     */
    public String getAppName() {
        String name = "";
        try {
            Context app = AppContextProvider.getInstance().getApplication();
            PackageManager pm = app.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(app.getPackageName(), 0);
            name = pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Own package not found: fall back to an empty label
        }
        return name;
    }

    public void init(String appId, final InitCallback callback) {
        String actionStr;
        // On this path the callback runs synchronously on the calling thread, unlike the posted
        // callbacks in the listener.
        if (this.initSucceeded) {
            if (callback != null) {
                callback.onSuccess();
            }
            actionStr = this.logPrefix + SecondaryStringDecoder.decode(new byte[]{}, 189);
            LogHelper.logDebug(PrimaryStringDecoder.decode(new byte[]{}, 2), actionStr);
            return;
        }
        String appName = getAppName();
        // Only a stored value of exactly 1 turns debug on; 0, or any other number such as 2,
        // leaves it off.
        int isDebug = DeviceInfo.getStoredInt();
        MIMOAdSdkConfig.Builder builder = new MIMOAdSdkConfig.Builder();
        boolean debug = false;
        if (isDebug == 1) {
            debug = true;
        }
        MIMOAdSdkConfig config = builder.setDebug(debug).build();
        try {
            // A tracking action is built only to read one field of its JSON content for the debug
            // log.
            BaseAction action = new BaseAction.Builder(AppContextProvider.getInstance().getApplication())
                    .action(PrimaryStringDecoder.decode(new byte[]{}, 243)).tagId("").triggerId("").build();
            org.json.JSONObject content = action.mContent;
            String val = content.optString(SecondaryStringDecoder.decode(new byte[]{}, 175));
            String tag = PrimaryStringDecoder.decode(new byte[]{}, 119);
            LogHelper.logDebug(tag, this.logPrefix + PrimaryStringDecoder.decode(new byte[]{}, 104) + val);
        } catch (Exception e) {
            // Tracking info is only logged; a failure here must not block SDK init
        }
        // Must run before MiMoNewSdk.init so that the first listener result of this start passes
        // the pendingCount guard.
        this.pendingCount = 0;
        MiMoNewSdk.init(AppContextProvider.getInstance().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onFailed(int code) {
                String logMsg = MediationSdkInitializer.this.logPrefix + SecondaryStringDecoder.decode(new byte[]{}, 195) + code;
                LogHelper.logDebug(SecondaryStringDecoder.decode(new byte[]{}, 124), logMsg);
                // Only the first result of this init is reported; the caller proceeds even on failure
                if (MediationSdkInitializer.this.pendingCount == 0) {
                    MediationSdkInitializer.this.pendingCount++;
                    MediationSdkInitializer.this.initSucceeded = false;
                    // The callback is handed to MainThread.post instead of being run inside the
                    // listener.
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                String s = MediationSdkInitializer.this.logPrefix + PrimaryStringDecoder.decode(new byte[]{}, 218);
                LogHelper.logDebug(SecondaryStringDecoder.decode(new byte[]{}, 241), s);
                // Same guard as onFailed: for example, a failure followed by a success leaves
                // initSucceeded false and posts only one callback.
                if (MediationSdkInitializer.this.pendingCount == 0) {
                    MediationSdkInitializer.this.pendingCount++;
                    MediationSdkInitializer.this.initSucceeded = true;
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Stays false after a failure result, so a later init call starts the SDK again.
     */
    public boolean isInitSucceeded() {
        return this.initSucceeded;
    }

    /**
     * Called after both success and failure results, so it signals only that init has finished.
     */
    public interface InitCallback {
        void onSuccess();
    }
}
