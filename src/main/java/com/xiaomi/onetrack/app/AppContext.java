package com.xiaomi.onetrack.app;

import com.xiaomi.onetrack.core.AppContextProvider;

/**
 * The application-context holder under the name the file cache and key store use: see {@link AppContextProvider}.
 */
public class AppContext extends AppContextProvider {
}
