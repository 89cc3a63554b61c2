package sdk.ads.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad's own data (title, description, button text and whatever else the ad carries, such as a layout) as
 * JSON; a view reads it by key.
 */
public class AdInfo extends JSONObject {
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_BUTTON_TEXT = "button_text";

    public AdInfo(String json) throws JSONException {
        super(json);
    }

    public String getTitle() {
        return optString(KEY_TITLE);
    }

    public String getDescription() {
        return optString(KEY_DESCRIPTION);
    }

    public String getButtonText() {
        return optString(KEY_BUTTON_TEXT);
    }
}
