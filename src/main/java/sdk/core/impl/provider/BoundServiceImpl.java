package sdk.core.impl.provider;

import sdk.core.api.service.binding.target.BoundService;

/**
 * The implementation com.quatavan.ServiceRegistry registers for BoundService.
 */
public class BoundServiceImpl implements BoundService {
}
