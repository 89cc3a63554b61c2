package app.sdk.core.runtime.registry;

/**
 * The provider registry: the same role as the service registry.
 */
public interface ProviderRegistry extends sdk.core.api.service.binding.ServiceTable {
}
