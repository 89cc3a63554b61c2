package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Logging of the event tracker to android.util.Log. Errors and warnings always go out; the rest only while
 * {@link #debugEnabled} is set.
 */
public class Logger {
    private static final String TAG_PREFIX = "OneTrack-";

    /** Whether the tracker logs at all. */
    public static boolean enabled = true;
    /** Verbose logs, and a debug mark in every event. */
    public static boolean debugEnabled = false;
    /** Same switch as debugEnabled, under the name some callers read. */
    public static boolean DEBUG = false;
    /** Debug mode: no upload delays, and strict checks that throw. */
    public static boolean debugMode = false;

    public static String createTag(String name) {
        return TAG_PREFIX + name;
    }

    public static String formatTag(String name) {
        return createTag(name);
    }

    public static String tag(String name) {
        return createTag(name);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (enabled && (debugEnabled || DEBUG)) {
            Log.d(String.valueOf(tag), String.valueOf(msg), t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void info(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        if (enabled && (debugEnabled || DEBUG)) {
            Log.i(String.valueOf(tag), String.valueOf(msg), t);
        }
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.w(String.valueOf(tag), String.valueOf(msg), t);
        }
    }

    public static void w(String tag, String msg) {
        warn(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        warn(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(String.valueOf(tag), String.valueOf(msg), t);
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
