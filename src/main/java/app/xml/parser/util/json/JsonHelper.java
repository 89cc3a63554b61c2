package app.xml.parser.util.json;

import org.json.JSONObject;

/**
 * Reads optional JSON fields with a fallback, as org.json's optString/optInt do.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static String optString(JSONObject object, String key, String fallback) {
        return object.optString(key, fallback);
    }

    public static int optInt(JSONObject object, String key, int fallback) {
        return object.optInt(key, fallback);
    }
}
