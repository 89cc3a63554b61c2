package startup.dispatch.impl.provider;

import app.sdk.core.runtime.component.api.DensityUtils;

/**
 * The provider com.valnelix.ProviderRegistryImpl registers for DensityUtils.
 */
public class StartupDispatcher implements DensityUtils {
}
