// Stand-in for the repackaged animation renderer's tracing helper, which cannot be had here: tracing is off,
// so sections are not recorded.
package com.xiaomi.ad.mediation.sdk;

public class TraceUtils {
    public static void beginSection(String section) {
    }

    public static void endSection(String section) {
    }
}
