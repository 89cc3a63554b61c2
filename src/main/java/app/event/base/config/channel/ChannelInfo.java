package app.event.base.config.channel;

/**
 * The tracking settings the host gives: the activity that releases the timers, whether a device id may be
 * made, and the app's version code. Nothing in the tree sets them; the application does.
 */
public class ChannelInfo {

    private static final ChannelInfo channel = new ChannelInfo();

    public String storedAppId;
    public boolean enabled;
    public String versionCode;

    public static ChannelInfo getChannelId() {
        return channel;
    }

    public String getStoredAppId() {
        return storedAppId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
