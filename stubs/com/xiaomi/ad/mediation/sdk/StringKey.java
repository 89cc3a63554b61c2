// Stand-in for the mediation ad SDK's setting key (com.xiaomi.ad.mediation.sdk.StringKey), which cannot be
// had here: a key with its name.
package com.xiaomi.ad.mediation.sdk;

public class StringKey {
    public final String name;

    public StringKey(String name) {
        this.name = name;
    }
}
