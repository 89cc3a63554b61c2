package app.bitmap.core.loader.base;

// The per-class singleton registry, under the name this package's callers use.
public abstract class AbstractCache extends app.ads.sdk.base.singleton.AbstractCache {
}
