/*
 * Walks a payload's item array. It acts on each named item whose version is positive and newer
 * than the one ConfigManager holds, that CloudConfig reports as needing a request, and that is not
 * yet marked in CloudConfig's status map. For each such item it posts a what=0 message carrying
 * the name to CloudConfig's handler after a random delay, then marks the name as scheduled.
 */
package com.xiaomi.onetrack.storage2;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.PopupDialog;
import app.strings.decoder.runtime.internal.StringDecoder;

public final class DelayedNotifyTask implements Runnable {

    public final JSONObject payload;

    public DelayedNotifyTask(JSONObject obj) {
        payload = obj;
    }

    @Override
    public void run() {
        Logger.log(PopupDialog.decode(new byte[] {}, 234),
                StringDecoder.decode(new byte[] {}, 29));
        // A missing array ends the run with nothing scheduled. A null element gives an empty name
        // and is skipped.
        JSONArray items = payload.optJSONArray(PopupDialog.decode(new byte[] {}, 69));
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                String eventName = item == null ? "" : item.optString(StringDecoder.decode(new byte[] {}, 131));
                Logger.log(StringDecoder.decode(new byte[] {}, 130),
                        StringDecoder.decode(new byte[] {}, 39) + eventName);
                if (!TextUtils.isEmpty(eventName)) {
                    int version = item == null ? 0 : item.optInt(StringDecoder.decode(new byte[] {}, 184));
                    int storedVersion = ConfigManager.getInstance().getExtraInt(
                            eventName);
                    boolean required = CloudConfig.needsRequest(eventName);
                    // An absent key means not scheduled; otherwise the stored Boolean is unboxed
                    // to decide.
                    boolean scheduled = CloudConfig.getStatusMap().containsKey(eventName) &&
                            (Boolean) CloudConfig.getStatusMap().get(eventName);
                    Logger.log(StringDecoder.decode(new byte[] {}, 232),
                            PopupDialog.decode(new byte[] {}, 214) + storedVersion
                            + PopupDialog.decode(new byte[] {}, 64) + version
                            + PopupDialog.decode(new byte[] {}, 60) + required
                            + StringDecoder.decode(new byte[] {}, 86) +
                            scheduled);
                    // All four conditions must hold. A version of 0, which optInt also returns
                    // when the field is missing, never schedules.
                    if (version > 0 && version > storedVersion &&
                            required && !scheduled) {
                        // The delay is Math.random times 1,800,000, so it runs from 0 to just
                        // under 30 minutes; for example, 0.5 gives 900,000 ms, which is 15
                        // minutes.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = eventName;
                        // random delay of up to 30 minutes
                        long jitter = (long) (Math.random() * 1800000);
                        Logger.log(PopupDialog.decode(new byte[] {}, 170),
                                StringDecoder.decode(new byte[] {}, 81) +
                                jitter + StringDecoder.decode(new byte[] {}, 232));
                        CloudConfig.getHandler().sendMessageDelayed(msg, jitter);
                        // The flag is set only after posting, so a later run with the same name
                        // skips it. Nothing in this class resets it.
                        CloudConfig.getStatusMap().put(eventName, true);
                    }
                }
            }
        }
    }
}
