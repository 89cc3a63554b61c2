/*
 * Measures time between markStart and accumulate with the device's elapsed-realtime clock and adds
 * the whole seconds to session, total, daily and recent counters. Total, daily and recent values
 * are saved to PrefsStore. The daily counter grows only while a stored date string equals today's
 * formatted date. The recent counter grows only while a stored timestamp lies within the last 24
 * hours. markStart must run first, since accumulate does nothing while startedAt is zero or less.
 */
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
public class PlayTimer {

    public long recentSeconds;
    public long sessionSeconds;
    /**
     * Elapsed-realtime milliseconds up to which time has been counted; zero means timing has not
     * started.
     */
    public long startedAt;
    public long totalSeconds;
    public long todaySeconds;


    public void onReset() {
    }
    
    public final String formatNow() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[] {}, 217), Locale.CHINA);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public void onRelease() {

    }


    public void markStart() {
        startedAt = DeviceInfo.getElapsedRealtime();
    }

    public boolean isRecent() {
        long diff = System.currentTimeMillis() - PrefsStore.getLong(StringDecoder2.decode(new byte[] {}, 242), 0);
        // Accepts a gap from just above 0 up to 86,400,000 ms. A missing value reads as 0, which
        // makes diff the full current epoch time, far past one day, so the result is false. A
        // timestamp in the future also gives false.
        return diff > 0 && diff <= 24 * 3600 * 1000;
    }


    public boolean isSameDay() {
        String key = StringDecoder.decode(new byte[] {}, 205);
        String lastTrackDate = PrefsStore.getString(key, "");
        return lastTrackDate.equals(formatNow());
    }

    public void accumulate() {
        if (startedAt > 0) {
            // Integer division drops the fraction: 2,500 ms elapsed gives diff 2.
            long diff = (DeviceInfo.getElapsedRealtime() - startedAt) / 1000;
            if (diff > 0) {
                sessionSeconds += diff;
                totalSeconds += diff;

                PrefsStore.putLong(StringDecoder.decode(new byte[] {}, 202), totalSeconds);
                if (isSameDay()) {
                    todaySeconds += diff;

                    PrefsStore.putLong(StringDecoder.decode(new byte[] {}, 198), todaySeconds);
                }
                if (isRecent()) {
                    recentSeconds += diff;
                    PrefsStore.putLong(StringDecoder2.decode(new byte[] {}, 111), recentSeconds);
                }
            }
            // only the whole seconds counted are taken off; the rest counts next time
            startedAt += diff * 1000;
        }
    }


    public void flush() {
        // Same as accumulate; TrackerHub calls it on every stored timer.
        accumulate();
    }
}
