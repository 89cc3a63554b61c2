package app.config.layout;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The ad layer's config: parseKeys reads the key/value strings the game hands the ad layer (a JSON object)
 * into a map.
 */
public class RemoteConfig {

    /** Loads the remote config at start-up. The tree names no config server and reads no loaded value, so nothing is fetched. */
    public static void loadConfig() {
    }

    /** The values of a JSON object as strings; empty when the text is no JSON object. */
    public static HashMap<String, String> parseKeys(String text) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // no JSON object: no values
        }
        return map;
    }
}
