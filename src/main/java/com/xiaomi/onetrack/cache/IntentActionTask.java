/*
 * Reacts to a received intent on whatever thread runs the task. For either of two recognised
 * actions it schedules an upload through UploadManager and also asks UploadScheduler for one. Any
 * other action is ignored.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.upload.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * For processing intent actions
 */
public class IntentActionTask implements Runnable {

    public final EventReceiver owner;
    public final Intent intent;

    public IntentActionTask(EventReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(Stub.decode(new byte[]{}, 9)) || action.equals(StringDecoder.decode(new byte[]{}, 207))) {
            Logger.log(StringDecoder.decode(new byte[]{}, 240), Stub.decode(new byte[]{}, 23));
            // Priority is 0 when the action equals this third decoded string and 2 otherwise. For
            // example, a recognised action that differs from it gets 2.
            int priority = action.equals(Stub.decode(new byte[]{}, 41)) ? 0 : 2;
            UploadManager.getInstance().scheduleUpload(priority, false);
            UploadScheduler.getInstance().requestUpload();
        }
    }
}
