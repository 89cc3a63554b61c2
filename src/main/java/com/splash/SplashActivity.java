package com.splash;

import android.app.Activity;
import android.os.Bundle;

import app.ads.host.core.ContextInfoProvider;
import app.ads.host.view.AdViewContext;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * The page of a native video ad: started by the native dispatch with the request id, it shows that request's
 * native data as the native splash over itself.
 */
public class SplashActivity extends Activity {
    public int requestId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the dispatch puts the id under this (hidden) key
        requestId = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 0), -1);
        Object data = ContextInfoProvider.getInstance().getData(requestId);
        if (!(data instanceof AdViewContext)) {
            finish();
            return;
        }
        ContextInfoProvider.getInstance().timer.showNatSplash((AdViewContext) data);
    }
}
