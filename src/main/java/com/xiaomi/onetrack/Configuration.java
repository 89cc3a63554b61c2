/*
 * Immutable holder of the six settings an event is built with. Every field is final and is set
 * once by the constructor with no checks, so a null passed in comes back unchanged from its
 * getter.
 */
package com.xiaomi.onetrack;

/**
 * The settings an event is built with.
 */
public class Configuration {
    private final String appId;
    private final String pluginId;
    private final String adEventAppId;
    private final String channel;
    /**
     * The mode is one of app, plugin or sdk, and its getType gives that lower-case name.
     */
    private final OneTrack.Mode mode;
    private final boolean international;

    /**
     * The order of the arguments matters because four of them are plain Strings that the compiler
     * cannot tell apart.
     */
    public Configuration(String appId, String pluginId, String adEventAppId, String channel, OneTrack.Mode mode, boolean international) {
        this.appId = appId;
        this.pluginId = pluginId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.mode = mode;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }
}
