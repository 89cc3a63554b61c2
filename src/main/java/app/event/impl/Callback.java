package app.event.impl;

import com.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.asset.loader.PrefsStore;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

/**
 * Accumulates tracked time in seconds and stores the running totals.
 */
public class Callback {

    public long interval;
    public long timer;
    public long timeout;
    public long running;
    public long lastCheckTime;// in seconds


    public void onReset() {
    }
    
    public final String formatNow() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, 217), Locale.CHINA);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public void onRelease() {

    }


    public void markStart() {
        timeout = DeviceInfo.getElapsedRealtime();
    }

    public boolean isRecent() {
        long diff = System.currentTimeMillis() - PrefsStore.getLong(StringDecoder2.decode(new byte[] {}, 242), 0);
        return diff > 0 && diff <= 24 * 3600 * 1000;
    }


    public boolean isSameDay() {
        String key = StringDecoder.decode(new byte[] {}, 205);
        String lastTrackDate = PrefsStore.getString(key, "");
        return lastTrackDate.equals(formatNow());
    }

    public void accumulate() {
        if (timeout > 0) {
            long diff = (DeviceInfo.getElapsedRealtime() - timeout) / 1000;
            if (diff > 0) {
                timer += diff;
                running += diff;

                PrefsStore.putLong(StringDecoder.decode(new byte[] {}, 202), running);
                if (isSameDay()) {
                    lastCheckTime += diff;

                    PrefsStore.putLong(StringDecoder.decode(new byte[] {}, 198), lastCheckTime);
                }
                if (isRecent()) {
                    interval += diff;
                    PrefsStore.putLong(StringDecoder2.decode(new byte[] {}, 111), interval);
                }
            }
            // only the whole seconds counted are taken off; the rest counts next time
            timeout += diff * 1000;
        }
    }


    public void flush() {
        accumulate();
    }
}
