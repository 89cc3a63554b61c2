package app.ads.flow;

import java.util.HashMap;

/**
 * Keeps the parameters the game was opened with (see LifecycleDelegate.handleDeeplink) and the hide-ad flag
 * (1: no ads on launch).
 */
public class DeeplinkManager {
    private static DeeplinkManager instance;

    public HashMap<String, String> deeplinkParams = new HashMap<>();
    public int hideAdFlag;

    public static synchronized DeeplinkManager getInstance() {
        if (instance == null) {
            instance = new DeeplinkManager();
        }
        return instance;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        deeplinkParams = params;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }
}
