/*
 * Opens a full-screen WebView on the URL carried by the launching intent's WebPage extra, titled
 * with the page's source when that is set. The activity finishes at once when the extra or its URL
 * is missing. The back key walks the WebView's history before leaving.
 */
package com.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.plugin.core.trackers.web.WebPage;
import app.strings.decoder.runtime.internal.StringDecoder;

/**
 * Shows the page that app.plugin.core.trackers.web.WebPageOpener.openWebPage hands over as a WebPage extra
 * (url, and the title in source).
 */
public class WebActivity extends Activity {
    public WebView webView;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the opener puts the page under this (hidden) key
        WebPage page = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, 99));
        // Finishing here, before setContentView, leaves webView null, and onBackPressed checks for
        // that.
        if (page == null || page.url == null) {
            finish();
            return;
        }
        if (page.source != null) {
            setTitle(page.source);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(page.url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
