package app.bridge.base.core.util;

import app.asset.loader.LogHelper;

// Same (tag, message) logger as LogHelper, under the short names this package's callers use.
public class LogUtil extends LogHelper {

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }
}
