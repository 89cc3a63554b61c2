package app.ads.sdk.base.util;

import app.asset.loader.AssetCacheLoader;

/** The asset lists by key, as AssetCacheLoader reads them. */
public class ConfigReader extends AssetCacheLoader {
}
