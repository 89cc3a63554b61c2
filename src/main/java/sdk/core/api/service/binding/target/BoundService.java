package sdk.core.api.service.binding.target;

/**
 * Service type registered in com.quatavan.ServiceRegistry.
 */
public interface BoundService {
}
