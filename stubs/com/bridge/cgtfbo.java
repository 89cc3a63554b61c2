package com.bridge;

import java.util.HashMap;

/**
 * Stand-in for the game engine's native bridge that answers the ad request string of an ad config
 * (AdManager.requestFromConfig). The engine's configs are those put in configs by name; "" for any other.
 */
public class cgtfbo {
    public static final HashMap<String, String> configs = new HashMap<>();

    public static String KBtrnh(String configName, int adScene, int index, int destUrl, int plan, int flag) {
        String config = configs.get(configName);
        return config != null ? config : "";
    }
}
