package app.ads.core.host;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * The ad layer's session: the game's activity when no activity is known otherwise, and the requests it drops.
 */
public class SessionTracker {
    private static final SessionTracker instance = new SessionTracker();

    public static SessionTracker get() {
        return instance;
    }

    public Activity getFallbackActivity() {
        return UnityPlayer.currentActivity;
    }

    public void removeRequest(AdRequest request) {
        AdManager.get().removeRequest(request);
    }
}
