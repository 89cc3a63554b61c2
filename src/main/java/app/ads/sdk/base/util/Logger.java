package app.ads.sdk.base.util;

import app.asset.loader.LogHelper;

// Same (tag, message) logger as LogHelper, under the names this package's callers use.
public class Logger extends LogHelper {

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        warn(tag, msg);
    }
}
