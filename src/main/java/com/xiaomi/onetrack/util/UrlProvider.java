package com.xiaomi.onetrack.util;

/**
 * The server addresses under the name the key store uses: see {@link ConfigManager}.
 */
public class UrlProvider extends ConfigManager {
}
