package app.asset.loader;

import java.util.HashMap;
import java.util.Map;

/**
 * A namespaced key-value registry kept for the process: the downloader registers url to local path,
 * the install and update buttons resolve it, the dialogs read their layout mode.
 */
public final class FileRegistry {

    private static final Map<String, Map<String, String>> namespaces = new HashMap<>();

    private FileRegistry() {
    }

    public static synchronized void register(String namespace, String key, String value) {
        Map<String, String> values = namespaces.get(namespace);
        if (values == null) {
            values = new HashMap<>();
            namespaces.put(namespace, values);
        }
        values.put(key, value);
    }

    public static synchronized String resolveValue(String namespace, String key, String def) {
        Map<String, String> values = namespaces.get(namespace);
        if (values == null || !values.containsKey(key)) {
            return def;
        }
        return values.get(key);
    }

    public static int getInt(String namespace, String key, int def) {
        String value = resolveValue(namespace, key, null);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
