// Stand-in for the repackaged animation renderer's key path, which cannot be had here: a path of layer names
// ("*" matches any name).
package com.xiaomi.ad.mediation.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeyPath {
    public final List<String> keys;

    public KeyPath(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    public boolean matches(String name, int depth) {
        return depth < keys.size() && (keys.get(depth).equals("*") || keys.get(depth).equals(name));
    }

    public KeyPath addKey(String key) {
        List<String> added = new ArrayList<>(keys);
        added.add(key);
        return new KeyPath(added.toArray(new String[0]));
    }
}
