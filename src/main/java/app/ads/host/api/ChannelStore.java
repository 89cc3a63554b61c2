package app.ads.host.api;

// The ad channel (key) last reported by the ad formats
public class ChannelStore {
    private static ChannelStore instance;
    private String channel;

    public static synchronized ChannelStore get() {
        if (instance == null) {
            instance = new ChannelStore();
        }
        return instance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
