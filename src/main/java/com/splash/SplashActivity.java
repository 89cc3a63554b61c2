package com.splash;

import android.app.Activity;
import android.os.Bundle;

import app.ads.host.core.ContextInfoProvider;
import app.ads.host.view.AdViewContext;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * The page of a native video ad: started by the native dispatch with the request id, it shows that request's
 * native data as the native splash over itself once it is the current activity; without data it ends.
 */
public class SplashActivity extends Activity {
    public int requestId = -1;
    public AdViewContext data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the dispatch puts the id under this (hidden) key
        requestId = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 0), -1);
        Object found = ContextInfoProvider.getInstance().getData(requestId);
        if (!(found instanceof AdViewContext)) {
            finish();
            return;
        }
        data = (AdViewContext) found;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (data != null) {
            ContextInfoProvider.getInstance().nativeAdManager.showNatSplash(data);
            data = null;
        }
    }
}
