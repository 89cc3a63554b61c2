/*
 * Loads an ad routing configuration from JSON and answers which ad request belongs to an app key
 * and unit id. load tries a JSON asset first and, when that copy is missing, invalid or disabled,
 * a JSON text stored inside an XML file in the app's files directory. parse keeps a config only
 * when parseJson finds the tracker, cache-entry and config arrays. Each array is parsed into its
 * own list of nested objects, which findRequest then searches: trackers by app key, then that
 * tracker's requests by unit id.
 */
package app.xml.parser.internal.pull;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.strings.decoder.runtime.internal.StringCodec;
import app.strings.decoder.runtime.internal.TextCodec;
import app.xml.parser.util.json.JsonHelper;

public class AdRouteConfig {

    /**
     * Filled by parseTrackers; findRequest searches it in list order.
     */
    public final TrackerList trackerList = new TrackerList();
    /**
     * True only when the parsed value is exactly 1; load uses it to let the asset copy win.
     */
    public boolean enabled;
    public final CacheEntries entries;
    public final AdConfigs configs;
    /**
     * Set by parse only after parseJson succeeds, so any config returned by parse carries its
     * source text.
     */
    public String rawJson;

    public AdRouteConfig() {
        TextCodec.decode(new byte[]{}, 60);

        entries = new CacheEntries();
        configs = new AdConfigs();
        enabled = false;

    }

    /**
     * Returns the text of the first element with the decoded tag name anywhere under the XML root;
     * a missing file, unparsable XML or an absent element all give null.
     */
    public static String readFromFilesDir(@NonNull Context context) {
        final String fname = context.getFilesDir().getAbsolutePath() + File.separator + TextCodec.decode(new byte[]{}, 136);
        File file = new File(fname);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DOCTYPE declarations so external entities are never resolved
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            DocumentBuilder builder = dbf.newDocumentBuilder();
            Document doc = builder.parse(fis);
            Element rootElement = doc.getDocumentElement();
            NodeList nodeList = rootElement.getElementsByTagName(TextCodec.decode(new byte[]{}, 195));
            // item(0) is null on an empty list, which the check below turns into a null result.
            Element element = (Element) nodeList.item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the whole asset as UTF-8 text, or null when the asset is not listed or reading
     * fails.
     */
    public static String readFromAssets(@NonNull Context context) {
        final String fname = TextCodec.decode(new byte[]{}, 49);
        try {
            // Lists only the top level of the assets, so the file must sit at the root and its
            // name must match exactly.
            String[] filenames = context.getAssets().list("");
            boolean exists = false;
            if (null != filenames) {
                for (String filename : filenames) {
                    if (filename.equals(fname)) {
                        exists = true;
                        break;
                    }
                }
            }

            if (exists) {
                InputStream input = context.getAssets().open(fname);
                byte[] buffer = new byte[input.available()];
                input.read(buffer);
                input.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty input, or JSON that parseJson rejects, gives null.
     */
    public static AdRouteConfig parse(String json) {
        if (TextUtils.isEmpty(json)) return null;
        AdRouteConfig config = new AdRouteConfig();
        boolean ok = config.parseJson(json);
        if (ok) {
            config.rawJson = json;
            return config;
        }
        return null;
    }

    // The asset copy wins when it is enabled; otherwise the copy in the files dir is preferred
    public static AdRouteConfig load(@NonNull Context context) {
        AdRouteConfig assetConfig = parse(readFromAssets(context));
        if (assetConfig != null && assetConfig.enabled) {
            return assetConfig;
        }
        // Reached when the asset copy is missing, invalid or disabled. A disabled asset plus a
        // valid files copy returns the files copy; a disabled asset with no valid files copy
        // returns the disabled asset; with neither, null.
        AdRouteConfig filesConfig = parse(readFromFilesDir(context));
        if (filesConfig != null) {
            return filesConfig;
        }
        return assetConfig;
    }

    public final boolean parseTrackers(JSONArray trackers) {
        // Cleared first so a repeated parse replaces earlier trackers instead of appending to
        // them.
        trackerList.clear();
        for (int i = 0; i < trackers.length(); i++) {
            try {
                ActivityTracker activityTracker = new ActivityTracker();
                // Elements that are not objects, or trackers that parse rejects, are skipped; the
                // method still returns true for any non-empty array, even when nothing was kept.
                if (activityTracker.parse(trackers.getJSONObject(i))) {
                    trackerList.add(activityTracker);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return trackers.length() > 0;
    }

    // Valid only when trackers, entries and configs are all present and non-empty
    public final boolean parseJson(String json) {
        boolean t, e, c;
        t = e = c = false;
        try {
            JSONObject object = new JSONObject(json);
            // getJSONArray throws JSONException on a missing key or wrong type; the catch below
            // ends parsing there, leaving later flags false and the result false.
            if (object.has(StringCodec.decode(new byte[]{}, 174)))
                t = parseTrackers(object.getJSONArray(StringCodec.decode(new byte[]{}, 76)));
            if (object.has(StringCodec.decode(new byte[]{}, 180)))
                e = parseEntries(object.getJSONArray(StringCodec.decode(new byte[]{}, 132)));
            if (object.has(StringCodec.decode(new byte[]{}, 58)))
                c = parseConfigs(object.getJSONArray(StringCodec.decode(new byte[]{}, 215)));
            if (object.has(StringCodec.decode(new byte[]{}, 164)))
                enabled = object.getInt(TextCodec.decode(new byte[]{}, 236)) == 1;
            if (object.has(TextCodec.decode(new byte[]{}, 174)))
                object.getString(TextCodec.decode(new byte[]{}, 244));
            if (object.has(StringCodec.decode(new byte[]{}, 242)))
                object.getString(StringCodec.decode(new byte[]{}, 211));
            if (object.has(StringCodec.decode(new byte[]{}, 8)))
                object.getString(TextCodec.decode(new byte[]{}, 120));
            if (object.has(TextCodec.decode(new byte[]{}, 131))) {
                // A labels value that is not valid JSON throws only after the three arrays are
                // parsed, so it cannot change the result.
                String labels = object.getString(StringCodec.decode(new byte[]{}, 81));
                if (!TextUtils.isEmpty(labels)) {
                    JSONObject lab = new JSONObject(labels);
                    lab.optString(TextCodec.decode(new byte[]{}, 247));
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // == binds before &&, so this is true exactly when all three flags are true.
        return t && e && c == true;
    }

    public final boolean parseEntries(JSONArray cache) {
        // Cleared first, as with the trackers, so a repeated parse replaces the list.
        entries.clear();
        for (int i = 0; i < cache.length(); i++) {
            try {
                CacheEntry entry = new CacheEntry();
                if (entry.parse(cache.getJSONObject(i))) {
                    entries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cache.length() > 0;
    }

    /**
     * Matches the app key ignoring case. The first tracker whose key matches decides: if it has no
     * request for the unit, the result is null and later trackers are not tried. An empty key or
     * unit, or no trackers, also returns null.
     */
    public AdRequest findRequest(String key, String unit) {
        if (trackerList.size() > 0
                && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(unit)) {
            for (int i = 0; i < trackerList.size(); i++) {
                if (trackerList.get(i) == null)
                    continue;
                ActivityTracker tracker = trackerList.get(i);
                String appkey = ActivityTracker.getAppKey(tracker);
                if (appkey.toLowerCase().equals(key.toLowerCase())) {
                    return tracker.findRequest(unit);
                }
            }
        }
        return null;

    }

    public String getRawJson() {
        return rawJson;
    }

    public final boolean parseConfigs(JSONArray config) {
        // Cleared first; like the other arrays, any non-empty input counts as success whatever was
        // kept.
        configs.clear();
        for (int i = 0; i < config.length(); i++) {
            try {
                AdConfig adconfig = new AdConfig();
                if (adconfig.parse(config.getJSONObject(i))) {
                    configs.add(adconfig);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return config.length() > 0;
    }

    public class CacheEntries extends ArrayList<CacheEntry> {

    }

    public static class AdConfigs extends ArrayList<AdConfig> {

    }

    /**
     * A config entry of string tags and optional integer codes; parse always returns true, so
     * every object element is added.
     */
    public static class AdConfig {

        public final ArrayList<Integer> codes = new ArrayList<>();
        public final ArrayList<String> tags = new ArrayList<>();

        public boolean parse(JSONObject config) {
            String s = JsonHelper.optString(config, TextCodec.decode(new byte[]{}, 51), "");
            try {
                // A missing or malformed tag array throws here and the catch below keeps whatever
                // was already read, so an entry may end up with no tags.
                JSONArray tag = config.getJSONArray(TextCodec.decode(new byte[]{25, 112, 20, 103}, 106));
                for (int i = 0; i < tag.length(); i++) {
                    tags.add(tag.getString(i));
                }
                if (config.has(TextCodec.decode(new byte[]{}, 201))) {
                    JSONArray code = config.getJSONArray(TextCodec.decode(new byte[]{}, 4));
                    for (int i = 0; i < code.length(); i++) {
                        codes.add(code.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static class TrackerList extends ArrayList<ActivityTracker> {

    }

    /**
     * One app key with its requests; parse rejects the tracker only when the request array key is
     * absent.
     */
    public static class ActivityTracker {
        public final ArrayList<AdRequest> requests;
        public String appKey;

        public ActivityTracker() {
            requests = new ArrayList<>();
        }

        public static String getAppKey(ActivityTracker t) {
            return t.appKey;
        }

        public boolean parse(JSONObject tracker) {
            appKey = JsonHelper.optString(tracker, TextCodec.decode(new byte[]{}, 75), "");
            String ntype = JsonHelper.optString(tracker, StringCodec.decode(new byte[]{}, 193), "");
            String origin = JsonHelper.optString(tracker, TextCodec.decode(new byte[]{}, 242), "");
            // A present but malformed request array is logged and still counts as success, leaving
            // requests empty.
            if (tracker.has(TextCodec.decode(new byte[]{}, 181))) {
                try {
                    parseRequests(tracker.getJSONArray(TextCodec.decode(new byte[]{}, 168)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        public void parseRequests(JSONArray requests) {
            for (int i = 0; i < requests.length(); i++) {
                try {
                    AdRequest request = new AdRequest();
                    // Each request copies its tracker's app key, so appKey must be parsed before
                    // parseRequests runs.
                    AdRequest.setKey(request, appKey);
                    if (request.parse(requests.getJSONObject(i))) {
                        this.requests.add(request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public AdRequest findRequest(String unitid) {
            if (requests.size() > 0) {
                for (int i = 0; i < requests.size(); i++) {
                    AdRequest request = requests.get(i);
                    String unit_id = AdRequest.getUnitId(request);
                    // The first request whose unit id equals the argument ignoring case is
                    // returned; no match gives null.
                    if (unit_id.equalsIgnoreCase(unitid)) {
                        return request;
                    }
                }
            }
            return null;
        }
    }

    public static class AdRequest {
        public String unitId;
        public String type;
        public String format;
        public String key;
        public int priority;

        public int getPriority() {
            return priority;
        }

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getFormat() {
            return format;
        }

        public static String setKey(AdRequest request, String key) {
            request.key = key;
            return key;
        }

        public static String getUnitId(AdRequest request) {
            return request.unitId;
        }

        public boolean parse(JSONObject request) {
            unitId = JsonHelper.optString(request, StringCodec.decode(new byte[]{}, 225), "");
            type = JsonHelper.optString(request, TextCodec.decode(new byte[]{}, 25), "");
            String origin = JsonHelper.optString(request, TextCodec.decode(new byte[]{}, 15), "");
            format = JsonHelper.optString(request, StringCodec.decode(new byte[]{}, 67), "");
            int _priority = JsonHelper.optInt(request, StringCodec.decode(new byte[]{}, 50), -1);
            // -1 is passed as the fallback when the priority value is missing.
            priority = JsonHelper.optInt(request, TextCodec.decode(new byte[]{}, 241), -1);
            // Never rejects a request, so every object element of the array is kept.
            return true;
        }
    }

    /**
     * A cached item: its fields are also copied into headers as strings, and any extras fill both
     * the extras map and headers.
     */
    public static class CacheEntry {

        public final HashMap<String, String> headers;
        public String url;
        public int size;
        public String path;
        public HashMap<String, String> extras;
        public String[] parts;
        public String type;

        public CacheEntry() {
            headers = new HashMap<>();
            extras = null;
            parts = null;
        }

        public boolean parse(JSONObject entry) {
            url = JsonHelper.optString(entry, StringCodec.decode(new byte[]{}, 161), "");
            path = JsonHelper.optString(entry, StringCodec.decode(new byte[]{}, 44), "");
            type = JsonHelper.optString(entry, TextCodec.decode(new byte[]{}, 144), "");
            // 100 is passed as the fallback when the size value is missing.
            size = JsonHelper.optInt(entry, TextCodec.decode(new byte[]{}, 146), 100);
            String index = JsonHelper.optString(entry, TextCodec.decode(new byte[]{}, 123), "");
            if (!TextUtils.isEmpty(index)) {
                // Split only for a non-empty value; otherwise parts stays null and no joined
                // header is written.
                parts = index.split(TextCodec.decode(new byte[]{}, 132));
            }
            headers.put(StringCodec.decode(new byte[]{}, 233), url);
            headers.put(TextCodec.decode(new byte[]{}, 214), path);
            headers.put(TextCodec.decode(new byte[]{}, 81), type);
            headers.put(StringCodec.decode(new byte[]{}, 128), size + "");
            if (parts != null) {
                String s = "";
                // Each part is followed by the decoded separator and the final character is cut;
                // with a one-character separator S, parts a and b give aSbS, trimmed to aSb.
                for (String v : parts) {
                    s += v + TextCodec.decode(new byte[]{}, 63);
                }
                String v = s.substring(0, s.length()-1);
                headers.put(TextCodec.decode(new byte[]{}, 135), v);
            }
            if (entry.has(TextCodec.decode(new byte[]{}, 77))) {
                try {
                    // Created before the object is read, so a malformed extras value leaves an
                    // empty map rather than null.
                    extras = new HashMap<>();
                    JSONObject extra = entry.getJSONObject(TextCodec.decode(new byte[]{}, 185));
                    JSONArray names = extra.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            extras.put(names.getString(i), extra.getString(names.getString(i)));
                            // Written after the fixed headers, so an extra with the same name
                            // replaces the corresponding fixed header value.
                            headers.put(names.getString(i), extra.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
}
