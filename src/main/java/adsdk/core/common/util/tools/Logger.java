package adsdk.core.common.util.tools;

import app.asset.loader.LogHelper;

// Same (tag, message) logger as LogHelper, under the short names this package's callers use.
public class Logger extends LogHelper {

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }
}
