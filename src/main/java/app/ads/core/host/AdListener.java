package app.ads.core.host;

import app.ads.host.AdHost;

// The host a plugin shows a request's view in (AdManager.createListener): AdHost's two members.
public interface AdListener extends AdHost {
}
