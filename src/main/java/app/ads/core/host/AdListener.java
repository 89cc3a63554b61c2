package app.ads.core.host;

import app.ads.host.AdHost;
import app.ads.host.AdViewManager;

// The listener a request's caller hands to open it (AdManager.createListener or the game's): the host a plugin shows
// the request's view in (AdHost's two members), told of the request's events through AdViewManager.
public interface AdListener extends AdHost, AdViewManager.AdListener {
}
