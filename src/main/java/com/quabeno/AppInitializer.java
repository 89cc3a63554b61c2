/*
 * Plugs into the SdkModule lifecycle with hooks that only write a debug line tagged with sdkKey.
 * It reports version 0.
 */
package com.quabeno;

import android.app.Application;
import android.content.Context;

import com.milevio.base.SdkModule;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.Stub;
import app.asset.loader.LogHelper;

public class AppInitializer extends SdkModule {
    public String sdkKey= Stub.decode(new byte[]{}, 39);
    @Override
    public void preInit(Application app) {
        LogHelper.logDebugLine(sdkKey, StringDecoder.decode(new byte[]{}, 75));
    }

    @Override
    public void init(Application app, Context context) {
        LogHelper.logDebugLine(sdkKey, StringDecoder.decode(new byte[]{}, 11));
    }

    @Override
    public int getVersion() {
        // A fixed 0 is returned whatever the application is.
        return 0;
    }
}
