/*
 * Abstract base for SDK modules, which supply preInit and init steps and a version number;
 * isInitialized reports the public initialized flag, false by default.
 */
package com.milevio.base;

import android.app.Application;
import android.content.Context;

/**
 * Base class module
 */
public abstract class SdkModule {

    public boolean initialized = false;

    public abstract void preInit(Application application);

    public abstract void init(Application application, Context context);

    public abstract int getVersion();

    public final boolean isInitialized() {
        return initialized;
    }
}
