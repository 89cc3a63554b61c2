/*
 * Hosts a WebView that opens the URL passed in the starting Intent, with helper objects that react
 * to its events. PageClient tracks each page load: it shows a loading view while a page loads and
 * sets errorState to 1 when the main frame fails, and the overlay then appears. ChromeClient
 * passes file-chooser requests to the activity, which answers them in onActivityResult through the
 * shared filePathCallback. DownloadHandler asks for confirmation before queuing a download with
 * DownloadService. JsBridge lets pages on the same scheme, host and port as the opened URL set the
 * activity result that the caller receives when the screen finishes.
 */
package com.fenrofen;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.kjzy.mi.R;

import java.math.BigDecimal;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import sdk.feature.common.data.model.CacheIndex;
import app.download.worker.DownloadService;
import app.asset.loader.LogHelper;

public class WebShellActivity extends Activity {
    /**
     * Tags the chooser launch so onActivityResult can tell its result apart from any other result
     * this activity receives.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 0x9001;
    public WebView webView;
    /**
     * Holds the WebView's pending file-chooser callback between onShowFileChooser and
     * onActivityResult. It is set to null once answered, so each callback is answered at most
     * once.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public View loadingView = null;
    /**
     * 0 means no error; 1 means the last main-frame load failed. PageClient sets it to 1, and only
     * a tap on the title resets it to 0.
     */
    public int errorState = 0;
    public RelativeLayout overlayLayout;
    public TextView titleView;
    public int progress;
    public String openedUrl;
    /**
     * Written by onPageStarted on the UI thread and read by JsBridge methods, which WebView calls
     * on its own background thread; volatile makes the newest URL visible there.
     */
    public volatile String shownUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(StringDecoder.decode(new byte[] {}, 41),
                StringDecoder2.decode(new byte[] {}, 91) + requestCode
                        + StringDecoder.decode(new byte[] {}, 57));
        Uri uri;
        switch (resultCode) {
            // A chosen file is only passed on for the chooser's own request code. A missing data
            // Intent still answers the WebView, with an array holding one null entry.
            case -1: // RESULT_OK
                if (requestCode != FILE_CHOOSER_REQUEST_CODE
                        || filePathCallback == null)
                    return;
                uri = data == null ? null : data.getData();
                filePathCallback.onReceiveValue(new Uri[] { uri });
                break;
            // A cancel answers with null whatever the request code was, which tells the WebView no
            // file was picked.
            case 0: // RESULT_CANCELED
                if (filePathCallback == null)
                    return;
                filePathCallback.onReceiveValue(null);
                break;
            default:
                // Other result codes leave the callback pending and return early.
                return;
        }

        // Cleared after answering so a later chooser request starts with a fresh callback.
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen and never steps back through the WebView's history.
        finish();
    }

    public void onCloseButtonClick(View v) {
        onBackPressed();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();
        setContentView(R.layout.e3w);
        loadingView = findViewById(R.id.zah);
        this.overlayLayout = (RelativeLayout) findViewById(R.id.p3s);
        this.titleView = (TextView) findViewById(R.id.azw);
        // The error overlay starts hidden and is shown only by PageClient after a failed load.
        overlayLayout.setVisibility(View.GONE);
        // 设置底部按钮 语言
        TextView linkDesc = (TextView) findViewById(R.id.igo);
        if (linkDesc != null) {
            String language = getResources().getConfiguration().locale
                    .getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[] {},
                    83))) {
                linkDesc.setText(StringDecoder2.decode(new byte[] {}, 186));
            }
        }
        this.webView = (WebView) findViewById(R.id.f5c);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        // File and content access let pages reach local files, and setMixedContentMode below also
        // lets secure pages load insecure resources.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.getSettings().setSafeBrowsingEnabled(true);
        }

        Intent src = this.getIntent();
        String url = src.getStringExtra(StringDecoder2.decode(new byte[] {},
                56));
        openedUrl = url;
        String layoutExtra = src.getStringExtra(StringDecoder2.decode(
                new byte[] {}, 222));
        String titleExtra = src.getStringExtra(StringDecoder2.decode(new byte[] {},
                82));
        // Built-in pinch zoom is on only for two specific title values. Display zoom controls are
        // off, so zooming has no on-screen buttons.
        if (!TextUtils.isEmpty(titleExtra)
                && (titleExtra.equals(StringDecoder2.decode(new byte[] {}, 249))
                || titleExtra.equals(StringDecoder.decode(new byte[] {}, 174)))) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }

        int orirentation = this.getResources().getConfiguration().orientation;

        if (orirentation == Configuration.ORIENTATION_LANDSCAPE) { // 横竖屏设置
        } else if (orirentation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, for one title value, text size scales with screen width against 860
            // pixels, capped at 230 percent. For example, 720 px gives 0.837, which rounds half-up
            // to 0.84, and 0.84 times 230 truncates to 193. At 1080 px, 1.26 is capped to 1,
            // giving 230.
            if (!TextUtils.isEmpty(titleExtra)
                    && titleExtra.equals(StringDecoder.decode(new byte[] {}, 126))) {
                DisplayMetrics dmDisplayMetrics = getResources()
                        .getDisplayMetrics();
                int width = dmDisplayMetrics.widthPixels;
                BigDecimal bDecimal = new BigDecimal(width / 860f);
                bDecimal = bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                bDecimal = new BigDecimal(Math.min(bDecimal.doubleValue(), 1));
                settings.setTextZoom((int) (bDecimal.doubleValue() * 230));
            }
        }

        // Without a URL the screen shows a language-dependent toast and finishes.
        if (url != null) {
            this.webView.loadUrl(url);
        } else {
            String language = getResources().getConfiguration().locale
                    .getLanguage();
            Toast.makeText(
                    this,
                    language.equalsIgnoreCase(StringDecoder2.decode(
                            new byte[] {}, 96)) ? StringDecoder2.decode(
                            new byte[] {}, 45) : StringDecoder2.decode(
                            new byte[] {}, 180), Toast.LENGTH_SHORT).show();
            finish();
        }

        String logMessage = StringDecoder.decode(new byte[] {}, 6) + url;
        LogHelper.logDebugPair(StringDecoder.decode(new byte[] {}, 187),
                logMessage);

        // Tapping the title fades it in over 300 ms, hides the error overlay, resets errorState
        // and reloads the URL from the Intent, which retries a failed load.
        titleView.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300).start();
                        WebView webview = webView;
                        if (webview != null)
                        {
                            WebShellActivity.getOverlayLayout(WebShellActivity.this).setVisibility(View.GONE);
                            if(!TextUtils.isEmpty(url))
                            {
                                View loading = loadingView;
                                if (loading != null)
                                    loading.setVisibility(View.VISIBLE);
                                errorState = 0;
                                WebShellActivity.getWebView(WebShellActivity.this).loadUrl(url);
                            }
                        }
                    }
        });

        // Each client is an inner class, so it reads and writes this activity's fields directly.
        this.webView.setWebViewClient(this.new PageClient());
        this.webView.setWebChromeClient(this.new ChromeClient());
        this.webView.setDownloadListener(this.new DownloadHandler());
        this.webView.addJavascriptInterface(new JsBridge(),
                StringDecoder.decode(new byte[] {}, 152));

        // 设置标题
        if (titleExtra != null) {
            TextView titleTxt = (TextView) findViewById(R.id.c6_);
            titleTxt.setText(titleExtra);
        }

        // When the layout extra is present, the image button is removed and the WebView fills the
        // space below view ey8 with no margins. This happens only if that button exists in the
        // layout.
        if (layoutExtra != null) {
            ImageButton button = (ImageButton) findViewById(R.id.ewl);
            if (button != null) {
                ViewGroup parent = (ViewGroup) button.getParent();
                if (parent != null) {
                    parent.removeView(button);
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.BELOW, R.id.ey8);
                params.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(params);
            }
        }
    }

    /**
     * Result code 2 with no data, then close; JsBridge.giveReward sets the same code but adds
     * data.
     */
    public void onFreegetButtonClick(View v) {
        setResult(2);
        finish();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Back is consumed here and routed to onBackPressed, so the Activity default never runs.
        if (keycode == android.view.KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    public final void launchFileChooser() {
        int requestCode = FILE_CHOOSER_REQUEST_CODE;
        // The chooser is started for a result; onActivityResult delivers the pick to
        // filePathCallback.
        Intent intent = new Intent(StringDecoder.decode(new byte[] {}, 172));
        intent.addCategory(StringDecoder.decode(new byte[] {}, 209));
        intent.setType(StringDecoder2.decode(new byte[] {}, 255));
        Intent chooser = Intent.createChooser(intent,
                StringDecoder.decode(new byte[] {}, 194));
        startActivityForResult(chooser, requestCode);
    }

    /**
     * Static accessors used by the inner classes to reach the activity's fields.
     */
    public static RelativeLayout getOverlayLayout(WebShellActivity activity) {
        return activity.overlayLayout;
    }

    public static void startFileChooser(WebShellActivity activity) {
        activity.launchFileChooser();
    }

    public static WebView getWebView(WebShellActivity activity) {
        return activity.webView;
    }

    /**
     * Stores the callback and returns it, like a chained assignment.
     */
    public static ValueCallback setFilePathCallback(WebShellActivity activity,
                                                    ValueCallback valueCallback) {
        return activity.filePathCallback = valueCallback;
    }

    public static int updateProgress(WebShellActivity activity,
                                     int newProgress) {
        return activity.progress = newProgress;
    }

    public static int getErrorState(WebShellActivity activity) {
        return activity.errorState;
    }

    public static int setErrorState(WebShellActivity activity, int newError) {
        return activity.errorState = newError;
    }

    /**
     * Drives the loading view and error overlay from WebView page events, using errorState as the
     * shared flag.
     */
    public class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d(StringDecoder.decode(new byte[] {}, 203),
                    StringDecoder.decode(new byte[] {}, 165));

            // Showing the overlay here is needed after an error: the replacement loads issued by
            // onReceivedError fire onPageStarted, which hides it again. errorState stays 1 until
            // the title is tapped, so every page that finishes until then reshows the overlay.
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            if (errorState == 1) {
                if (WebShellActivity.getOverlayLayout(WebShellActivity.this) != null) {
                    WebShellActivity.getOverlayLayout(WebShellActivity.this).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
            super.onPageStarted(arg0, arg1, arg2);
            // Records the page now loading so JsBridge can check its origin.
            shownUrl = arg1;
            Log.d(StringDecoder2.decode(new byte[] {}, 222),
                    StringDecoder.decode(new byte[] {}, 68));
            WebShellActivity.getOverlayLayout(WebShellActivity.this).setVisibility(View.GONE);
            if (loadingView != null)
                loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode,
                                    String description, String failingUrl) {
            String message = StringDecoder2.decode(new byte[] {}, 241)
                    + description;
            Log.d(StringDecoder.decode(new byte[] {}, 244),
                    message);
            // Marks the failure before anything else so the next onPageFinished shows the overlay.
            errorState = 1;
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);

            // The webView parameter and the activity's field refer to the same view, since this
            // client is only attached to this.webView, so both loads replace the failed page.
            if (webView != null) {
                webView.loadUrl(StringDecoder2.decode(new byte[] {}, 34));
                WebShellActivity.getWebView(WebShellActivity.this).loadUrl(
                        StringDecoder2.decode(new byte[] {}, 140)
                                + StringDecoder2.decode(new byte[] {}, 195));
            }
            if (WebShellActivity.getOverlayLayout(WebShellActivity.this) != null) {
                WebShellActivity.getOverlayLayout(WebShellActivity.this).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d(StringDecoder2.decode(new byte[] {}, 8),
                    StringDecoder2.decode(new byte[] {}, 223));
            WebShellActivity.getOverlayLayout(WebShellActivity.this).setVisibility(View.GONE);
            final String webViewPrefix = StringDecoder2.decode(new byte[] {}, 142);
            final String webViewPrefixAlt = StringDecoder.decode(new byte[] {}, 237);

            // URLs with these prefixes stay in the WebView
            if (url.startsWith(webViewPrefix) || url.startsWith(webViewPrefixAlt)) {
                return false;
            }

            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(
                        StringDecoder2.decode(new byte[] {}, 95), uri);
                startActivity(intent);
                return true;
            } catch (Exception exception) {
                // Ignore this exception
                return false;
            }
        }

        /**
         * On API 23 and later this override replaces the default, which would otherwise pass
         * main-frame errors to the older overload above.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            Log.d(StringDecoder2.decode(new byte[] {}, 168),
                    StringDecoder2.decode(new byte[] {}, 60) + error);
            // Failed subresources such as images are ignored; only a failed page shows the
            // overlay.
            if (!request.isForMainFrame())
                return;
            errorState = 1;
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);

            if (webView != null) {
                webView.loadUrl(StringDecoder2.decode(new byte[] {}, 192));
                WebShellActivity.getWebView(WebShellActivity.this).loadUrl(
                        StringDecoder2.decode(new byte[] {}, 28)
                                + StringDecoder2.decode(new byte[] {}, 89));
            }
            if (WebShellActivity.getOverlayLayout(WebShellActivity.this) != null) {
                WebShellActivity.getOverlayLayout(WebShellActivity.this).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Shows at most one confirmation dialog at a time and queues the download only on the positive
     * button.
     */
    public class DownloadHandler implements DownloadListener {
        public Dialog dialog;
        /**
         * The URL from the latest request; the positive button downloads this one.
         */
        public String url;

        @Override
        public void onDownloadStart(final String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            this.confirmDownload(url);
        }

        public final void startDownload(String url) {
            // Of the CacheIndex fields, only url and title reach the DownloadTask.
            CacheIndex index = new CacheIndex();
            index.interval = 0;
            index.timeout = 0;
            index.maxAge = 1;
            String language = getResources().getConfiguration().locale.getLanguage();
            index.title = language.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 157))
                    ? StringDecoder.decode(new byte[] {}, 29) : StringDecoder.decode(new byte[] {}, 84);
            index.url = url;
            index.retries = 0;

            DownloadService service = DownloadService.from(WebShellActivity.this);

            DownloadService.DownloadTask request = new DownloadService.DownloadTask(
                    index.url);
            request.setTitle(index.title);

            // The tag ends with the current time in milliseconds, so each queued download gets its
            // own tag.
            request.setTag(StringDecoder2.decode(new byte[] {}, 122)
                    + System.currentTimeMillis());
            service.enqueue(request);
        }

        public final void confirmDownload(final String url) {
            // Stored even when a dialog is already open. A second request then replaces the URL
            // the open dialog will download, instead of opening another dialog.
            this.url = url;
            if (dialog == null) {
                String dialogTitle = StringDecoder.decode(new byte[] {}, 96);
                String dialogMessage = StringDecoder2.decode(new byte[] {}, 183);
                String ok = StringDecoder.decode(new byte[] {}, 251);
                String cancel = StringDecoder2.decode(new byte[] {}, 8);
                String language = getResources().getConfiguration().locale.getLanguage();
                // Every dialog text switches together for languages other than the one checked.
                if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 88))) {
                    dialogTitle = StringDecoder.decode(new byte[] {}, 33);
                    dialogMessage = StringDecoder.decode(new byte[] {}, 31);
                    ok = StringDecoder.decode(new byte[] {}, 138);
                    cancel = StringDecoder.decode(new byte[] {}, 236);
                }
                this.dialog = new AlertDialog.Builder(WebShellActivity.this)
                        .setTitle(dialogTitle).setMessage(dialogMessage)
                        .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DownloadHandler.this.startDownload(DownloadHandler.this.url);
                                DownloadHandler.this.dialog = null;
                            }
                        }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // All three ways of closing the dialog reset it to null so the
                                // next download can open a new one.
                                DownloadHandler.this.dialog = null;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadHandler.this.dialog = null;
                            }
                        }).show();
                // A tap outside no longer dismisses the dialog; back still cancels it through
                // onCancel.
                this.dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    /**
     * Methods exposed to page JavaScript. They only set the activity result, and the caller
     * receives it when the screen finishes.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void goback() {
            WebShellActivity.this.onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String adUrl) {
            // Ignored unless the page now shown shares the opened URL's origin.
            if (!isOpenedSite())
                return;
            Intent result = new Intent();
            result.putExtra(StringDecoder.decode(new byte[] {}, 122), adUrl);
            // Result code 3 with the URL in an extra; the screen stays open.
            setResult(3, result);
        }

        @JavascriptInterface
        public void giveReward(String adwardFree) {
            if (!isOpenedSite())
                return;
            Intent result = new Intent();
            result.putExtra(StringDecoder2.decode(new byte[] {}, 97),
                    adwardFree);
            // Result code 2, the same code the free button uses, with the value in an extra.
            setResult(2, result);
        }

        // only a page of the site this screen was opened with may set its result
        private boolean isOpenedSite() {
            Uri shown = Uri.parse(String.valueOf(shownUrl));
            Uri opened = Uri.parse(String.valueOf(openedUrl));
            return TextUtils.equals(shown.getScheme(), opened.getScheme())
                    && TextUtils.equals(shown.getHost(), opened.getHost())
                    && shown.getPort() == opened.getPort();
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                                 final JsResult result) {
            // Replaces the WebView's alert with a dialog whose texts depend on the device
            // language.
            String logText = StringDecoder.decode(new byte[] {}, 75) + message;
            Log.d(StringDecoder2.decode(new byte[] {}, 249),
                    logText);

            AlertDialog.Builder builder = new AlertDialog.Builder(webView
                    .getContext());

            String title = StringDecoder.decode(new byte[] {}, 219);
            String btn = StringDecoder.decode(new byte[] {}, 76);

            String language = getResources().getConfiguration().locale
                    .getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[] {},
                    133))) {
                title = StringDecoder2.decode(new byte[] {}, 193);
                btn = StringDecoder2.decode(new byte[] {}, 88);
            }

            builder.setTitle(title).setMessage(message)
                    .setPositiveButton(btn, null);

            // Consuming every key, together with setCancelable(false), means only the button
            // closes the alert.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    Log.v(StringDecoder.decode(new byte[] {}, 180),
                            StringDecoder2.decode(new byte[] {}, 124) + keyCode
                                    + StringDecoder2.decode(new byte[] {}, 156)
                                    + event);
                    return true;
                }
            });
            // 禁止响应按back键的事件
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed right after it shows, so page JavaScript resumes without
            // waiting for the button.
            result.confirm();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder2.decode(new byte[] {}, 130),
                    StringDecoder.decode(new byte[] {}, 75) + newProgress);
            // Only stores the latest progress value from 0 to 100 on the activity.
            WebShellActivity.updateProgress(WebShellActivity.this, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            Log.d(StringDecoder2.decode(new byte[] {}, 170),
                    StringDecoder.decode(new byte[] {}, 222) + title);
            String presetTitle = getIntent().getStringExtra(StringDecoder2.decode(
                    new byte[] {}, 32));
            final TextView titleTxt = (TextView) findViewById(R.id.c6_);
            // The page title is shown only when the Intent gave no title through the extra read
            // here.
            if (presetTitle == null || presetTitle.length() == 0) {
                titleTxt.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Log.d(StringDecoder2.decode(new byte[] {}, 175),
                    StringDecoder2.decode(new byte[] {}, 241));
            // The callback is stored before the chooser starts, so onActivityResult can find it.
            // Returning true tells the WebView the request is being handled.
            WebShellActivity.setFilePathCallback(WebShellActivity.this,
                    filePathCallback);
            WebShellActivity.startFileChooser(WebShellActivity.this);
            return true;
        }
    }
}
