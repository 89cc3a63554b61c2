package app.ads.core.host;

// The AdListener AdManager.createListener builds.
public interface AdListenerImpl extends AdListener {
}
