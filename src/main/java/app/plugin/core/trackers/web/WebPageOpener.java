/*
 * Opens urls in two web screens. openWebPage and openUrl wrap the url in a WebPage extra and start
 * WebActivity from a Runnable posted to Scheduler. openWebShell starts WebShellActivity at once,
 * passing url, title and referrer as separate extras. The instance comes from the AbstractCache
 * per-class registry.
 */
package app.plugin.core.trackers.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.browser.WebActivity;
import com.fenrofen.WebShellActivity;

import app.plugin.core.base.cache.AbstractCache;
import app.asset.loader.LogHelper;
import app.asset.loader.Scheduler;

/**
 * Opens pages in the app's web activities.
 */

public class WebPageOpener extends AbstractCache {
    public static WebPageOpener getInstance() {
        return (WebPageOpener) AbstractCache.getInstance(WebPageOpener.class);
    }

    /**
     * The intent is built and started only when the posted Runnable runs, using the captured
     * context, url and title.
     */
    public void openWebPage (final Context context, final String url, final String title) {
        Scheduler.post (new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebActivity.class);
                WebPage page = new WebPage();
                page.url = url;
                // The title goes into the page's source field; label and title keep their empty
                // defaults.
                page.source = title;
                intent.putExtra(app.strings.decoder.runtime.internal.StringDecoder.decode(new byte[]{}, 99), page);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });

    }

    public void openWebShell(Context context, String url, String title, String referrer) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, WebShellActivity.class);
            intent.putExtra(app.strings.decoder.runtime.internal.SecondaryStringDecoder.decode(new byte[]{}, 218), url);
            intent.putExtra(app.strings.decoder.runtime.internal.StringDecoder.decode(new byte[]{}, 122), title);
            intent.putExtra(app.strings.decoder.runtime.internal.SecondaryStringDecoder.decode(new byte[]{}, 36), referrer);
            context.startActivity(intent);
        } else {
            // Without an Activity the page cannot be opened, so only log it
            LogHelper.logDebugPair (app.strings.decoder.runtime.internal.StringDecoder.decode(new byte[]{}, 172), app.strings.decoder.runtime.internal.StringDecoder.decode(new byte[]{}, 105) + url);
        }
    }

    public void openUrl (Context context, final String url) {

        // With a null title, the page's source stays null.
        this.openWebPage(context, url, null);
    }
}
