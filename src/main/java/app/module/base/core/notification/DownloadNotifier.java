/*
 * Posts one ongoing progress notification per download url, using url.hashCode() as the
 * notification id. It keeps that url's Notification.Builder so later updates reuse its icon, title
 * and text. start() must come first, because updateProgress() ignores a url that has no builder.
 * finish() drops the builder and cancels the notification. Every public method is synchronized on
 * the single instance.
 */
package app.module.base.core.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a download's progress in a notification, one per url.
 */
public class DownloadNotifier {
    private static final String CHANNEL_ID = "download";
    private static DownloadNotifier instance;

    private final Context context;
    private final NotificationManager manager;
    private final Map<String, Notification.Builder> builders = new HashMap<>();

    private DownloadNotifier(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on; the channel is created here so that
        // start() can post on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's, so the long-lived
            // instance does not keep an activity.
            instance = new DownloadNotifier(context.getApplicationContext());
        }
        return instance;
    }

    // starts the notification of the download of url
    public synchronized void start(String name, String title, String url, int progress, int max) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(name)
                .setOngoing(true)
                .setProgress(max, progress, false);
        builders.put(url, builder);
        // Two urls with equal hashCode values get the same id, so the later notification replaces
        // the earlier one on screen.
        manager.notify(url.hashCode(), builder.build());
    }

    // moves the download's bar to progress (of 100)
    public synchronized void updateProgress(int progress, String url) {
        Notification.Builder builder = builders.get(url);
        if (builder != null) {
            // From here on, the bar's maximum is 100 whatever max start() used; for example, 40
            // fills 40% of the bar.
            builder.setProgress(100, progress, false);
            manager.notify(url.hashCode(), builder.build());
        }
    }

    // the download of url has ended in file: its progress notification goes away
    public synchronized void finish(File file, String url) {
        builders.remove(url);
        manager.cancel(url.hashCode());
    }
}
