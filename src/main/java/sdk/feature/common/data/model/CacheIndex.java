package sdk.feature.common.data.model;

/**
 * Describes one download: its link, its title and its timing.
 */
public class CacheIndex {
    public int interval;
    public int timeout;
    public int maxAge;
    public int retries;
    public String title;
    public String url;
}
