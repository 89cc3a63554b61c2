/*
 * Each method is a one-line pass-through to android.util.Log at a fixed level. The logDebug
 * variants and debug go to Log.d, info and logInfoLine go to Log.i, and warn goes to Log.w.
 * logError and logDebugError go to Log.e, and their Throwable overloads pass the stack trace
 * along.
 */
package app.asset.loader;

import android.util.Log;

// Writes (tag, message) pairs to android.util.Log; the Logger/LogUtil classes of other packages extend it.
public class LogHelper {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebugLine(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebugPair(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfoLine(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Despite its name, this logs at error level.
     */
    public static void logDebugError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logDebugError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
