package app.sdk.core.common.state;

// An on/off switch kept in memory; off until something turns it on.
public class FeatureSwitch {
    private static FeatureSwitch instance;
    public volatile boolean on;

    public static synchronized FeatureSwitch getInstance() {
        if (instance == null) {
            instance = new FeatureSwitch();
        }
        return instance;
    }

    public boolean isOn() {
        return on;
    }
}
