/*
 * Shared mediation constants: two StringKey keys and three names built from decoded strings, a
 * timeout of thirty SdkDefaults.TIME_UNIT, and a retry limit taken from SdkDefaults.MAX_RETRIES.
 */
package com.xiaomi.ad.mediation.sdk;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class MediationConstants {
    /**
     * It is null, so compare against it with == or a null check; calling equals on it throws.
     */
    public static final String NO_VALUE = null;
    public static final StringKey KEY_PRIMARY = new StringKey(StringDecoder.decode(new byte[]{}, 250));
    public static final StringKey KEY_SECONDARY = new StringKey(StringDecoder.decode(new byte[]{}, 91));

    public static final int TIMEOUT_MS =
            SdkDefaults.TIME_UNIT * 30;
    public static final int RETRY_LIMIT = SdkDefaults.MAX_RETRIES;

    public static final String NAME_C = StringDecoder2.decode(new byte[]{}, 82);
    public static final String NAME_D = StringDecoder2.decode(new byte[]{}, 222);
    public static final String NAME_E = StringDecoder.decode(new byte[]{}, 60);
}
