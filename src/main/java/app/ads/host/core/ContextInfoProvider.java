package app.ads.host.core;

import app.asset.loader.LogHelper;
import app.ads.host.view.ViewRequest;
import app.ads.host.view.nativebridge.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class ContextInfoProvider {    
    public static String running = "NativeDispachProxy";

    public static ContextInfoProvider instance;
    
    public Stub timer = null;

    public static ContextInfoProvider getInstance() {
        if (instance == null) {
            instance = new ContextInfoProvider();
        }
        return instance;
    }

    public ContextInfoProvider() {
        try {
            timer = new Stub();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean dispatch(AdRequest request, CacheIndex msg) {
        try {
            if (timer != null) {
                timer.dispatchNativeAd(request, msg);
            }
        } catch (Throwable e) {
            LogHelper.logDebugLine(running, StringDecoder2.decode(new byte[0], 251) + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public boolean openEmbedded(ViewRequest request, CacheIndex msg) {
        try {
            if (timer != null) {
                return timer.openEmbeddedAd(request, msg);
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public void putData(int key, Object value) {
        try {
            if (timer != null) {
                timer.putNativeData(key, value);
            }
        } catch (Throwable e) {

        }
    }

    public Object getData(int key) {
        try {
            if (timer != null) {
                return timer.getNativeDataById(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public void removeData(int key) {
        LogHelper.logDebugLine(running, StringDecoder.decode(new byte[0], 179));
        try {
            if (timer != null) {
                timer.removeNativeData(key);
            }
        } catch (Throwable e) {

        }
    }

    public void notifyEvent(int eventType) {
        try {
            if (timer != null) {
                timer.eventCallBack(eventType, 1, null);
            }
        } catch (Throwable e) {
        }
    }

    public void closeNative(String ad) {
        try {
            if (timer != null) {
                timer.closeNativeAD(ad);
            }
        } catch (Throwable e) {

        }
    }

    public void closeNativeById(int key) {
        try {
            if (timer != null) {
                timer.closeNativeAdById(key);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean closeEmbedded(AdRequest request) {
        try {
            if (timer != null) {
                return timer.closeEmbeddedAd(request);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

}
