/*
 * Receives broadcasts and, for either of two actions, logs a state string picked by comparing the
 * action with a third string. Other actions are ignored, and nothing beyond the debug log happens.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public final class StateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(StringDecoder.decode(new byte[]{}, 91)) || action.equals(StringDecoder.decode(new byte[]{}, 28))) {
            // One comparison picks which of two strings is logged as the state.
            String state = action.equals(StringDecoder2.decode(new byte[]{}, 98)) ? StringDecoder2.decode(new byte[]{}, 52) : StringDecoder.decode(new byte[]{}, 171);
            Logger.debug(StringDecoder2.decode(new byte[]{}, 4), state);
        }
    }
}
