package app.analytics.base.device.event;

import android.content.Context;

/**
 * The application context and channel the parameter snapshot reads. The application sets the context at start; nothing
 * in the tree gives the channel.
 */
public class AppContextHolder {

    private static final AppContextHolder instance = new AppContextHolder();

    public Context context;
    public String channel;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public String getChannel() {
        return channel;
    }
}
