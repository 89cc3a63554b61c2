package app.ads.core.host;

// An ad source handed to the plugin named by its key (AdManager.loadAdSource).
public interface AdSource {
    String getKey();
}
