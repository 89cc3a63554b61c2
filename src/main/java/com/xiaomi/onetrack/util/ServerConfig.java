package com.xiaomi.onetrack.util;

/**
 * The server addresses under the name the cloud config uses: see {@link ConfigManager}.
 */
public class ServerConfig extends ConfigManager {
}
