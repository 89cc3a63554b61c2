package com.xiaomi.onetrack.core;

/**
 * The application-context holder under the name the storage code uses: see {@link AppContextProvider}.
 */
public class AppContext extends AppContextProvider {
}
