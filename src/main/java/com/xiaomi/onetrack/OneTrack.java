package com.xiaomi.onetrack;

/**
 * The tracker's facade: the types the event code reads from it.
 */
public class OneTrack {

    /**
     * Tells which events are recommendation events (international mode sends a recommendation id with them).
     */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    public enum Mode {
        APP("app"),
        PLUGIN("plugin"),
        SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
