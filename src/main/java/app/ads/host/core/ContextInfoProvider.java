/*
 * Hands native-ad work to one lazily created NativeAdManager, reached through a shared instance
 * from getInstance. Each forwarding method runs only when the manager was built. Each one catches
 * any Throwable and falls back to a neutral result: false, null or nothing. So a caller can never
 * tell a missing manager, a failed call and a refusal apart. Dispatching, opening and closing ads,
 * keyed data storage and event notices all take this same path.
 */
package app.ads.host.core;

import app.asset.loader.LogHelper;
import adsdk.core.ad.nativead.manager.NativeAdManager;
import app.ads.core.host.AdRequest;
import app.ads.host.AdHost;
import app.ads.host.view.AdViewContext;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class ContextInfoProvider {    
    /**
     * Log tag for the debug lines written by dispatch and removeData.
     */
    public static String TAG = "NativeDispachProxy";

    public static ContextInfoProvider instance;
    
    public NativeAdManager nativeAdManager = null;

    /**
     * The first call creates the instance and later calls return that same object. The field is
     * public, so code that assigns it changes what every later caller gets.
     */
    public static ContextInfoProvider getInstance() {
        if (instance == null) {
            instance = new ContextInfoProvider();
        }
        return instance;
    }

    /**
     * If building the manager throws an Exception, the field stays null. Every method below then
     * does nothing and returns its default.
     */
    public ContextInfoProvider() {
        try {
            nativeAdManager = new NativeAdManager();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the manager's own answer. It returns false when there is no manager or when the call
     * throws.
     */
    public boolean dispatch(AdRequest request, AdHost msg) {
        try {
            if (nativeAdManager != null) {
                return nativeAdManager.dispatchNativeAd(request, msg);
            }
        } catch (Throwable e) {
            // Logs the throwable's message under TAG and then prints its stack trace.
            LogHelper.logDebugLine(TAG, StringDecoder2.decode(new byte[0], 251) + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Behaves like dispatch, but a Throwable here is dropped with no log or trace.
     */
    public boolean openEmbedded(AdViewContext request, AdHost msg) {
        try {
            if (nativeAdManager != null) {
                return nativeAdManager.openEmbeddedAd(request, msg);
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public void putData(int key, Object value) {
        try {
            if (nativeAdManager != null) {
                nativeAdManager.putNativeData(key, value);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * Null means any of three things: the key holds nothing, there is no manager, or the lookup
     * threw.
     */
    public Object getData(int key) {
        try {
            if (nativeAdManager != null) {
                return nativeAdManager.getNativeDataById(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void removeData(int key) {
        // Logs under TAG before the null check, so the line appears even when there is no manager.
        LogHelper.logDebugLine(TAG, StringDecoder.decode(new byte[0], 179));
        try {
            if (nativeAdManager != null) {
                nativeAdManager.removeNativeData(key);
            }
        } catch (Throwable e) {

        }
    }

    public void notifyEvent(int eventType) {
        try {
            if (nativeAdManager != null) {
                // Always passes 1 and null as the other two arguments, whatever eventType is.
                nativeAdManager.eventCallBack(eventType, 1, null);
            }
        } catch (Throwable e) {
        }
    }

    public void closeNative(String ad) {
        try {
            if (nativeAdManager != null) {
                nativeAdManager.closeNativeAD(ad);
            }
        } catch (Throwable e) {

        }
    }

    public void closeNativeById(int key) {
        try {
            if (nativeAdManager != null) {
                nativeAdManager.closeNativeAdById(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when the manager refuses and when it is absent or throws.
     */
    public boolean closeEmbedded(AdRequest request) {
        try {
            if (nativeAdManager != null) {
                return nativeAdManager.closeEmbeddedAd(request);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
