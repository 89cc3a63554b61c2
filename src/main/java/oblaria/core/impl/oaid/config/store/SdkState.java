package oblaria.core.impl.oaid.config.store;

/**
 * Whether the vendor id helper has been started, and whether the device offers its ids.
 */
public final class SdkState {
    public static boolean supported = false;
    public static boolean initialized = false;

    private SdkState() {
    }
}
