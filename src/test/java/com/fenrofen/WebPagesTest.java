/*
 * Exercises the app's web screens and link paths under Robolectric: the opener that starts
 * WebActivity from an activity or from the application, WebShellActivity with its download
 * confirmation, error handling and close bar, the notice dialog's browser link, and the file
 * provider used to share downloads. Screens are built from the very intents the code records as
 * started, so each test follows the real hand-off. Most shell tests get their screen through
 * openShell, which loads the shared page URL.
 */
package com.fenrofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;

import androidx.core.content.FileProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.browser.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import app.dialog.NoticeDialogTask;
import app.download.worker.DownloadWorker;
import app.plugin.core.trackers.web.WebPageOpener;
import app.strings.decoder.runtime.internal.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Loopback page URL; Robolectric's WebView only records it as loaded, and nothing is fetched.
     */
    private static final String PAGE = "http://127.0.0.1:8080/notice.html";


    @Test
    public void openWebPageShowsTheCallersPageAndTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Idling the main looper lets any posted start run before the recorded intent is read.
        WebPageOpener.getInstance().openWebPage(host, PAGE, "Notice");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        // The page must load the URL and show the title that were passed to the opener.
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("Notice", page.getTitle().toString());
    }

    @Test
    public void openUrlFromTheApplicationContextStartsThePage() {
        // From the application context the start still goes through, and it is recorded on the
        // application's shadow instead of an activity's.
        WebPageOpener.getInstance().openUrl(RuntimeEnvironment.getApplication(), PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
    }

    // the page's url goes under the extra key the screen reads it from (a hidden string)
    private WebShellActivity openShell() {
        // An explicit class name makes the intent resolve to WebShellActivity, which Robolectric
        // then builds with this intent.
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.ss.kjzy.mi", WebShellActivity.class.getName())
                .putExtra(StringDecoder2.decode(new byte[] {}, 56), PAGE);
        return Robolectric.buildActivity(WebShellActivity.class, intent).setup().get();
    }

    @Test
    public void webShellLoadsThePageAndHandsAConfirmedDownloadToWorkManager() throws Exception {
        WebShellActivity shell = openShell();
        assertEquals(PAGE, shadowOf(shell.webView).getLastLoadedUrl());

        // Simulates the WebView reporting an APK download; the shell answers with a confirmation
        // dialog, and its positive button queues a DownloadWorker tagged with the class name.
        shadowOf(shell.webView).getDownloadListener()
                .onDownloadStart("http://127.0.0.1:8080/game.apk", "", "", "application/vnd.android.package-archive", 10);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // get() blocks on the future, and exactly one work request must carry the tag.
        List<WorkInfo> works = WorkManager.getInstance(shell).getWorkInfosByTag(DownloadWorker.class.getName()).get();
        assertEquals(1, works.size());
        // let the run end before the next test (how it ends is up to the worker's hidden Data keys)
        for (long end = System.currentTimeMillis() + 10000; !works.get(0).getState().isFinished()
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            works = WorkManager.getInstance(shell).getWorkInfosByTag(DownloadWorker.class.getName()).get();
        }
    }

    @Test
    public void aDownloadConfirmationLeftWithBackIsAskedAgain() {
        WebShellActivity shell = openShell();
        shadowOf(shell.webView).getDownloadListener().onDownloadStart(PAGE, "", "", "text/html", 10);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Backing out dismisses the confirmation; a second download start must then build and show
        // a new dialog instead of reusing the old one.
        confirm.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(shell.webView).getDownloadListener().onDownloadStart(PAGE, "", "", "text/html", 10);
        assertNotSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void anImageThatFailsToLoadKeepsThePageWithoutTheErrorOverlay() {
        WebShellActivity shell = openShell();
        // A failed sub-resource request (isForMainFrame is false) must neither replace the page
        // nor show the error overlay.
        shadowOf(shell.webView).getWebViewClient().onReceivedError(shell.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:8080/missing.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, null);
        assertEquals(PAGE, shadowOf(shell.webView).getLastLoadedUrl());
        assertEquals(View.GONE, shell.overlayLayout.getVisibility());
    }

    @Test
    public void aBrowserNoticeOpensItsLinkAndDownloadsNothing() {
        com.device.info.DeviceInfo.init(null); // as in a fresh process: no activity handed to the opener yet
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeDialogTask.Item item = new NoticeDialogTask.Item();
        // A type 2 item with a URL: pressing OK must open that URL with a VIEW intent and start no
        // download.
        item.type = 2;
        item.url = PAGE;
        Dialog dialog = new Dialog(host);
        // The test creates the dialog and showNotice fills it, so its views can be found by id
        // afterwards.
        NoticeDialogTask.showNotice(new NoticeDialogTask.Service(), host, item, dialog);
        dialog.findViewById(com.ss.kjzy.mi.R.id.notice_ok).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(PAGE, opened.getDataString());
        // no download started: its progress bar stays hidden
        assertEquals(View.GONE, dialog.findViewById(com.ss.kjzy.mi.R.id.notice_progress).getVisibility());
    }

    @Test
    public void closeButtonOfTheLayoutFinishesTheScreen() {
        WebShellActivity shell = openShell();
        // The first child of the bar with id ey8 must act as the close control.
        ViewGroup bar = (ViewGroup) shell.findViewById(com.ss.kjzy.mi.R.id.ey8);
        bar.getChildAt(0).performClick();
        assertTrue(shell.isFinishing());
    }

    @Test
    public void downloadsAreSharedThroughTheAppFileProvider() throws Exception {
        // The activity is built but not set up, because only a Context is needed for the paths and
        // the provider.
        Activity host = Robolectric.buildActivity(Activity.class).get();
        File file = new File(host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The authority must match the provider declared for the app; the query then returns the
        // file's display name and its byte size, 3 here.
        Uri uri = FileProvider.getUriForFile(host, "com.ss.kjzy.mi.fileprovider", file);
        try (Cursor shared = host.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("game.apk", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
