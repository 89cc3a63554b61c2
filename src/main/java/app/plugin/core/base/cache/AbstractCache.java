package app.plugin.core.base.cache;

// The per-class singleton registry, under the name this package's callers use.
public abstract class AbstractCache extends app.ads.sdk.base.singleton.AbstractCache {
}
