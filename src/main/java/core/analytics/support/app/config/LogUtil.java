package core.analytics.support.app.config;

import app.asset.loader.LogHelper;

// Same (tag, message) logger as LogHelper, under the name this package's callers use.
public class LogUtil extends LogHelper {
}
