package app.config.sync;

import android.content.Context;

/**
 * SDK values the parameter snapshot reports. Nothing in the tree sets them; the host does.
 */
public class SdkCore {

    private static final SdkCore core = new SdkCore();

    public String sdkParam;
    public String value;

    public static SdkCore getInstance() {
        return core;
    }

    public String getSdkParam() {
        return sdkParam;
    }

    public String getValue(Context context) {
        return value;
    }
}
