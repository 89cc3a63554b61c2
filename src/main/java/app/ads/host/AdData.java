/*
 * Holds one ad's identifiers, set in the constructor, and its display fields, filled later by
 * update, and turns all eight into a JSON string. The JSON keys are not literals: each comes from
 * a StringCipher or StringDecoder decode call made on every toJson.
 */
package app.ads.host;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.StringCipher;
import app.strings.decoder.runtime.internal.StringDecoder;

public class AdData {
    public String adId;
    public String type;
    public String url;
    public String linkUrl;
    public String imageUrl;
    public String title;
    public String content;
    public int width;

    public AdData(final String adId, final String url, final String type, final String linkUrl) {
        this.adId = adId;
        this.url = url;
        this.type = type;
        this.linkUrl = linkUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Call this after construction to fill the display fields, which stay null and 0 until then; a
     * second call overwrites all four.
     */
    public void update(String imagePath, String title, String subTitle, int width)
    {
        this.imageUrl = imagePath;
        this.title = title;
        this.content = subTitle;
        this.width = width;

    }

    /**
     * org.json drops a key whose value is null, so display fields not yet set by update are left
     * out. Any JSONException gives an empty string instead of a partial object.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.decode(new byte[]{}, 43), width);
            jsonObject.put(StringCipher.decode(new byte[]{}, 223), imageUrl);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 76), title);
            jsonObject.put(StringCipher.decode(new byte[]{}, 36), content);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 18), adId);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 94), url);
            jsonObject.put(StringDecoder.decode(new byte[]{}, 149), type);
            jsonObject.put(StringCipher.decode(new byte[]{}, 32), linkUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }
}
