package app.ads.sdk.core.startup;

/**
 * The ad layer's start-up state (4: the host activity is created).
 */
public class AdStateStore {
    public static int adState;

    public static void setAdState(int state) {
        adState = state;
    }
}
