package app.bitmap.core.loader.util;

import app.asset.loader.LogHelper;

// Same (tag, message) logger as LogHelper, under the name this package's callers use.
public class Logger extends LogHelper {
}
