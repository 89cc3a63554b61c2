/*
 * Gates event delivery on the shared DefaultPreferences state. forwardToNative passes an event to
 * the native xtxkrt method unless the stored config holds a particular value or preferences are
 * disabled, and it swallows any failure. forwardEvent records the event with LogUploader when
 * config is absent or lacks its matching value.
 */
package com.milevio.util;

import app.config.LogUploader;
import core.analytics.support.runtime.state.DefaultPreferences;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.TextDecoder;

public class EventForwarder {

    public static void forwardToNative(int i, String event) {
        try {
            // Evaluated as (config present and value matches) or preferences disabled; either case
            // returns without calling native code.
            if (DefaultPreferences.getInstance().getConfig() != null && DefaultPreferences.getInstance().getConfig().getString(StringDecoder.decode(new byte[]{}, 147), "").equals(TextDecoder.decode(new byte[]{}, 95)) || !DefaultPreferences.getInstance().isEnabled()) {
                return;
            }

            xtxkrt(i, event);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public static void forwardEvent(int i, String event) {
        if (DefaultPreferences.getInstance().getConfig() == null || !DefaultPreferences.getInstance().getConfig().getString(TextDecoder.decode(new byte[]{}, 98), "").equals(StringDecoder.decode(new byte[]{}, 221))) {
            LogUploader.getInstance().record(event);
        }
    }

    public static native void xtxkrt(int i, String name);
}
