package app.sdk.core.runtime.component.api;

/**
 * Component type registered in com.valnelix.ProviderRegistryImpl.
 */
public interface DensityUtils {
}
