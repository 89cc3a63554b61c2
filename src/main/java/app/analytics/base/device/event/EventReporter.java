package app.analytics.base.device.event;

import android.content.Context;

/**
 * The application context and channel the parameter snapshot reads. The application sets the context at start; nothing
 * in the tree gives the channel.
 */
public class EventReporter {

    private static final EventReporter reporter = new EventReporter();

    public Context context;
    public String channel;

    public static EventReporter activityDuration() {
        return reporter;
    }

    public String getChannel() {
        return channel;
    }
}
