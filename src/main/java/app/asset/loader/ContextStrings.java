package app.asset.loader;

/**
 * Text with the SDK's log tag in front.
 */
public final class ContextStrings {

    public static final String TAG_PREFIX = "[AdSdk] ";

    private ContextStrings() {
    }

    public static String withTagPrefix(String s) {
        return TAG_PREFIX + s;
    }
}
