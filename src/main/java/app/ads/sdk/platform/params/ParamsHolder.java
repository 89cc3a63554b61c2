package app.ads.sdk.platform.params;

import java.util.HashMap;

// The values of the last ad request the ad layer opened.
public class ParamsHolder {
    public static final HashMap<String, String> params = new HashMap<>();

    public static synchronized void updateParams(HashMap<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }
}
