/*
 * Adds Xiaomi game center login, payment, order reporting and exit handling to a promo controller
 * that the host framework drives through canShow, show and the lifecycle hooks. canShow reads the
 * app id and sign key from configuration, registers the exit and activity-state callbacks, starts
 * a task runner that repeats every 200 ms and schedules a placeholder image. When the runner
 * reports an activity, an auto-login may start. show pays at once when already logged in;
 * otherwise it logs in first and pays on success, and each outcome is reported back through the
 * caller's TrackMetadata. After a successful login the uid and session id are stored, the
 * placeholder is removed and a signed login report is posted from a background thread.
 */
package com.talletra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.config.ConfigReader;
import com.device.DeviceInfo;
import com.dh.analytics.AnalyticsHub;
import com.q.jt.AbstractPromoController;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import core.platform.common.util.LayoutProvider;
import app.model.core.ForegroundMonitor;
import core.platform.service.ReadyListener;
import app.model.core.RequestSigner;
import app.model.core.TaskRunner;
import core.platform.service.manager.MainDispatcher;
import app.ui.dialog.PayManager;
import app.ui.dialog.TrackMetadata;
import app.model.core.state.ProfileHolder;
import app.profile.model.Profile;
import core.platform.util.common.Handlers;
import app.asset.loader.LogHelper;
import app.asset.loader.Scheduler;
import core.platform.util.util.common.ActivityTracker;
import core.platform.util.util.system.LauncherInfo;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import platform.common.common.graphics.AssetDrawable;
import app.sysutil.SystemUtils;

public class SdkLauncher extends AbstractPromoController {
    /**
     * getPriority and getType hand these two constants to the framework.
     */
    public static final int PRIORITY = 3;
    public static final int TYPE = 106;
    /**
     * reportLogin posts to this URL through accessGetReportUrl. The field is static and not final,
     * so every instance shares one value.
     */
    public static String reportUrl = StringDecoder2.decode(new byte[]{}, 80);
    public static final String EXTRA_NAME = StringDecoder2.decode(new byte[]{}, 165);
    public static final String EXTRA_TAG = StringDecoder2.decode(new byte[]{}, 59);
    /**
     * Keeps exitCallback from opening a second exit dialog. It is set just before miAppExit and
     * cleared in onExit, onStart and onResume.
     */
    public boolean exiting;
    /**
     * Stays null until showPlaceholder finds it through LayoutProvider, and from then on it is
     * reused. stopAdLogic empties it and hides it.
     */
    public FrameLayout container;
    /**
     * startMonitor creates this once and reuses it. stopMonitor stops it.
     */
    public ForegroundMonitor monitor;
    /**
     * appId and signKey stay null until canShow loads them from MainDispatcher config. reportLogin
     * sends appId in the request and uses signKey for the signature.
     */
    public String appId = null;
    public String signKey = null;
    /**
     * Reads true from a login failure until that failure's delayed onFailure runs, one second
     * later.
     */
    public boolean failurePending = false;
    /**
     * uid and sessionId are copied from MiAccountInfo on a successful login. reportLogin sends
     * them.
     */
    public String uid = null;
    public String sessionId = null;
    /**
     * show uses this to choose between paying now and logging in first. exitCallback uses it to
     * choose between the Xiaomi exit dialog and killing the process directly.
     */
    public boolean loggedIn = false;
    /**
     * When false, showPlaceholder returns without touching any views. waitForActivity and
     * tryAutoLogin set it.
     */
    public boolean placeholderEnabled = true;
    /**
     * Each pool has a single thread. canShow schedules taskRunner on taskExecutor, and
     * startMonitor schedules monitor on monitorExecutor. stopMonitor calls shutdownNow on
     * monitorExecutor only.
     */
    public ScheduledExecutorService taskExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService monitorExecutor = Executors.newScheduledThreadPool(1);
    /**
     * canShow schedules this runner, stateCallback enables it, and waitForActivity registers its
     * ready listener.
     */
    public TaskRunner taskRunner = new TaskRunner();
    /**
     * canShow registers this callback with ActivityTracker. Whatever state value arrives, the
     * callback only logs and enables taskRunner.
     */
    public ActivityTracker.Callback stateCallback = new ActivityTracker.Callback() {
        @Override
        public void onStateChanged(int state) {
            LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 164));
            SdkLauncher.accessGetTaskRunner(SdkLauncher.this).setEnabled(true);
        }
    };
    // Shows the Xiaomi exit dialog when logged in, otherwise kills the process directly.
    public Runnable exitCallback = new Runnable() {
        @Override
        public void run() {
            LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 110) + SdkLauncher.accessIsExiting(SdkLauncher.this));
            // Returns while an exit dialog is already open, so repeated exit requests do not stack
            // dialogs.
            if (SdkLauncher.accessIsExiting(SdkLauncher.this)) {
                return;
            }
            if (SdkLauncher.accessIsLoggedIn(SdkLauncher.this)) {
                // The flag is set before the SDK call, so a request that arrives while the dialog
                // is up sees true and returns.
                SdkLauncher.accessSetExiting(SdkLauncher.this, true);
                MiCommplatform.getInstance().miAppExit(ActivityTracker.getInstance().getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 135) + code + StringDecoder.decode(new byte[]{}, 132) + SdkLauncher.accessIsLoggedIn(SdkLauncher.this));
                        // Cleared on every result code, so a later exit request can open the
                        // dialog again.
                        SdkLauncher.accessSetExiting(SdkLauncher.this, false);
                        // Code 10001 stops the foreground monitor and exits through SystemUtils.
                        // Code -18006 kills the process through exitGame. Any other code only
                        // closes the dialog, and the game keeps running.
                        if (code == 10001) {
                            LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 51));
                            SdkLauncher.accessStopMonitor(SdkLauncher.this);
                            SystemUtils.exitApp(ActivityTracker.getInstance().getActivity());
                        } else if (code == -18006) {
                            SdkLauncher.this.exitGame();
                        }
                    }
                });
            } else {
                SdkLauncher.this.exitGame();
            }
        }
    };

    /**
     * These static forwarders give the anonymous callbacks below a route to this instance's fields
     * and methods. Each one only reads a field, writes it, or calls the matching method. Each
     * setter returns the value it stored.
     */
    public static void accessShowPlaceholder(SdkLauncher launcher) {
        launcher.showPlaceholder();
    }

    public static String accessSetUid(SdkLauncher launcher, String str) {
        launcher.uid = str;
        return str;
    }

    public static boolean accessIsFlagUnset(SdkLauncher launcher) {
        return launcher.isFlagUnset();
    }

    public static boolean accessSetExiting(SdkLauncher launcher, boolean z) {
        launcher.exiting = z;
        return z;
    }

    public static boolean accessIsLoggedIn(SdkLauncher launcher) {
        return launcher.loggedIn;
    }

    public static FrameLayout accessGetContainer(SdkLauncher launcher) {
        return launcher.container;
    }

    public static String accessHttpPost(SdkLauncher launcher, String str, String str2) {
        return launcher.httpPost(str, str2);
    }

    public static boolean accessSetLoggedIn(SdkLauncher launcher, boolean z) {
        launcher.loggedIn = z;
        return z;
    }

    public static void accessStartPay(SdkLauncher launcher, Activity activity, TrackMetadata trackMetadata,
            MiBuyInfo miBuyInfo, boolean z) {
        launcher.startPay(activity, trackMetadata, miBuyInfo, z);
    }

    public static void accessStopMonitor(SdkLauncher launcher) {
        launcher.stopMonitor();
    }

    public static boolean accessIsFailurePending(SdkLauncher launcher) {
        return launcher.failurePending;
    }

    public static String accessGetSessionId(SdkLauncher launcher) {
        return launcher.sessionId;
    }

    public static String accessGetAppId(SdkLauncher launcher) {
        return launcher.appId;
    }

    public static TaskRunner accessGetTaskRunner(SdkLauncher launcher) {
        return launcher.taskRunner;
    }

    public static void accessReportOrder(SdkLauncher launcher, String str, String str2, boolean z) {
        launcher.reportOrder(str, str2, z);
    }

    public static void accessStopAdLogic(SdkLauncher launcher) {
        launcher.stopAdLogic();
    }

    public static void accessRequestPay(SdkLauncher launcher, Activity activity, TrackMetadata trackMetadata,
            boolean z) {
        launcher.requestPay(activity, trackMetadata, z);
    }

    public static String accessSetSessionId(SdkLauncher launcher, String str) {
        launcher.sessionId = str;
        return str;
    }

    public static boolean accessIsExiting(SdkLauncher launcher) {
        return launcher.exiting;
    }

    public static boolean accessSetFailurePending(SdkLauncher launcher, boolean z) {
        launcher.failurePending = z;
        return z;
    }

    public static void accessReportLogin(SdkLauncher launcher) {
        launcher.reportLogin();
    }

    public static void accessTryAutoLogin(SdkLauncher launcher, Activity activity) {
        launcher.tryAutoLogin(activity);
    }

    public static String accessGetReportUrl() {
        return reportUrl;
    }

    public static String accessGetUid(SdkLauncher launcher) {
        return launcher.uid;
    }

    public static boolean accessSetPlaceholderEnabled(SdkLauncher launcher, boolean z) {
        launcher.placeholderEnabled = z;
        return z;
    }

    public static String accessGetSignKey(SdkLauncher launcher) {
        return launcher.signKey;
    }

    public static void accessLogin(SdkLauncher launcher, Activity activity, ResultCallback callback) {
        launcher.login(activity, callback);
    }

    /**
     * Starts the foreground monitor and logs an analytics event, then opens the Xiaomi login with
     * the given activity. Result 0 counts as success and any nonzero code other than -18006 counts
     * as failure. callback may be null; then a failure is only logged, and on success nothing is
     * called back.
     */
    public final void login(final Activity activity, final ResultCallback callback) {
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 227));
        startMonitor();
        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 217));
        AnalyticsHub.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 211));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int code, MiAccountInfo miAccountInfo) {
                LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 11) + code);
                // A -18006 result returns here without calling onSuccess or onFailure, so show's
                // pay flow gets no result from this attempt.
                if (code != -18006) {
                    if (code != 0) {
                        // Each failure is reported to its own caller a second later.
                        if (callback != null) {
                            // The flag is raised now and lowered just before onFailure, so it
                            // reads true for the whole one-second delay.
                            SdkLauncher.accessSetFailurePending(SdkLauncher.this, true);
                            Scheduler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SdkLauncher.accessSetFailurePending(SdkLauncher.this, false);
                                    callback.onFailure(code, StringDecoder.decode(new byte[]{}, 200) + code);
                                }
                            }, 1000L);
                        }
                    } else {
                        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 114));
                        // The profile is stored in ProfileHolder only when the uid is non-empty.
                        // The uid and session id are still copied into fields below either way.
                        if (miAccountInfo != null && !TextUtils.isEmpty(miAccountInfo.getUid())) {
                            Profile profile = new Profile();
                            profile.setName(miAccountInfo.getUid());
                            profile.setNickname(miAccountInfo.getNikename());
                            profile.setSessionId(miAccountInfo.getSessionId());
                            LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 206) + profile.toString());
                            ProfileHolder.getInstance().setProfile(profile);
                        }
                        // Logging in removes the placeholder image. stopAdLogic posts that view
                        // work to the main thread.
                        SdkLauncher.accessStopAdLogic(SdkLauncher.this);
                        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 58));
                        AnalyticsHub.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 43));
                        SdkLauncher.accessSetUid(SdkLauncher.this, miAccountInfo.getUid());
                        SdkLauncher.accessSetSessionId(SdkLauncher.this, miAccountInfo.getSessionId());
                        SdkLauncher.accessSetLoggedIn(SdkLauncher.this, true);
                        // onSuccess runs on this activity's UI thread. The callback from show
                        // calls requestPay there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            }
                        });
                        // Runs after uid, sessionId and loggedIn are set, so the report carries
                        // the ids stored just above.
                        SdkLauncher.accessReportLogin(SdkLauncher.this);
                    }
                }
            }
        });
    }

    /**
     * Posts showPlaceholder to the main handler two seconds later. If waitForActivity or
     * tryAutoLogin has turned placeholderEnabled off by then, the post does nothing.
     */
    public final void schedulePlaceholder() {
        Handlers.getMain().postDelayed(new Runnable() {
            @Override
            public void run() {
                SdkLauncher.accessShowPlaceholder(SdkLauncher.this);
            }
        }, 2000L);
    }

    @Override
    public String getUnitId() {
        return StringDecoder2.decode(new byte[]{}, 122);
    }

    @Override
    public void onStart(Activity activity) {
        // Clears a leftover exiting flag, so the next exit request is not ignored.
        super.onStart(activity);
        this.exiting = false;
    }

    /**
     * Logs on the calling thread and posts the view changes to the main thread. If no container
     * was ever found, the posted task returns without doing anything; otherwise the container is
     * emptied and stays GONE.
     */
    public final void stopAdLogic() {
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 64) + this.placeholderEnabled + StringDecoder2.decode(new byte[]{}, 11) + this.container);
        Handlers.getMain().post(new Runnable() {
            @Override
            public void run() {
                if (SdkLauncher.accessGetContainer(SdkLauncher.this) == null) {
                    return;
                }
                LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 75));
                SdkLauncher.accessGetContainer(SdkLauncher.this).removeAllViews();
                SdkLauncher.accessGetContainer(SdkLauncher.this).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Queues the process kill on the main thread through MainDispatcher, then calls the
     * dispatcher's shutdown right away on the current thread.
     */
    public void exitGame() {
        MainDispatcher.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        MainDispatcher.getInstance().shutdown();
    }

    /**
     * PurchaseListener gets this launcher, the track metadata, the flag z, the activity and the
     * buy info, and handles the pay result.
     */
    public final void startPay(Activity activity, TrackMetadata trackMetadata, MiBuyInfo miBuyInfo, boolean z) {
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new PurchaseListener(this, trackMetadata, z, activity, miBuyInfo));
    }

    /**
     * Touches views, so it must run on the main thread; schedulePlaceholder posts it there. The
     * container lookup happens only while the cached field is null. Old child views are removed
     * before one full-size image is added.
     */
    public final void showPlaceholder() {
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 10) + this.placeholderEnabled);
        if (!this.placeholderEnabled) {
            return;
        }
        if (this.container == null) {
            this.container = LayoutProvider.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 224));
        }
        FrameLayout layout = this.container;
        // The container was not found: this is logged and no image is shown. The next call tries
        // the lookup again.
        if (layout == null) {
            LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 71));
            return;
        }
        layout.removeAllViews();
        ImageView view = new ImageView(ActivityTracker.getInstance().getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The click handler only logs, so taps land on the image and go no further.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 21));
            }
        });
        view.setImageDrawable(new AssetDrawable(ActivityTracker.getInstance().getActivity(), StringDecoder.decode(new byte[]{}, 161)));
        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 144), StringDecoder2.decode(new byte[]{}, 231));
        this.container.addView(view);
    }

    /**
     * Builds a MiReportOrder from the CP order id (str), the delivered flag (z) and the error
     * message (str2), then hands it to MiCommplatform.
     */
    public final void reportOrder(String str, String str2, boolean z) {
        MiReportOrder miReportOrder = new MiReportOrder();
        miReportOrder.setCpOrderId(str);
        miReportOrder.setDelivery(z);
        miReportOrder.setErrMsg(str2);
        MiCommplatform.getInstance().miReportOrder(miReportOrder);
    }

    /**
     * Returns early when the executor is already shut down, so a second call only logs. Otherwise
     * it stops the monitor with true, then calls shutdownNow, which also interrupts a run in
     * progress.
     */
    public final void stopMonitor() {
        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 37));
        if (this.monitorExecutor == null || this.monitorExecutor.isShutdown()) {
            return;
        }
        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 166));
        if (this.monitor != null) {
            this.monitor.stop(true);
        }
        this.monitorExecutor.shutdownNow();
    }

    /**
     * Returns true when the config property is null or empty (TextUtils.isEmpty accepts null) or
     * equals one fixed value. tryAutoLogin uses this result to decide whether to retry after a
     * failed login.
     */
    public final boolean isFlagUnset() {
        String s = ConfigReader.getProperty(StringDecoder2.decode(new byte[]{}, 235));
        LogHelper.logInfoLine(StringDecoder.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 237) + s);
        return TextUtils.isEmpty(s) || s.equals(StringDecoder.decode(new byte[]{}, 218));
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Like onStart, this clears any exit flag still set when the activity comes back.
        if (this.exiting) {
            this.exiting = false;
        }
    }

    // Returns the class name of the launcher activity of the given package.
    public final String getLauncherActivityName(Context context, String targetPackage) {
        // Returns null when the package is not installed. Otherwise it queries the activities that
        // match the decoded action and category within that package, logs each one, and returns
        // the class name of the first match.
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(targetPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return null;
        }
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 176), null);
        intent.addCategory(StringDecoder2.decode(new byte[]{}, 146));
        intent.setPackage(packageInfo.packageName);
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : queryIntentActivities) {
            LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 80) + info);
        }
        // When several activities match, the first one in the list returned by
        // queryIntentActivities is used.
        ResolveInfo resolveInfo = queryIntentActivities.iterator().next();
        if (resolveInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            return activityInfo.name;
        }
        return null;
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    /**
     * If checkEnabled fails, the result is -2 and the metadata is closed at once. If already
     * logged in, the pay request starts directly. Otherwise a login runs first: on success it
     * pays, and on failure it reports an error, result 1, and closes.
     */
    @Override
    public void show(final Activity activity, final TrackMetadata trackMetadata) {
        if (!checkEnabled()) {
            LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 231));
            trackMetadata.onResult(-2);
            notifyClosed(trackMetadata);
            return;
        }
        boolean z = this.loggedIn;
        if (z) {
            LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 2));
            requestPay(activity, trackMetadata, true);
        } else if (!z) {
            LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 217));
            login(activity, new ResultCallback() {
                @Override
                public void onSuccess(String str) {
                    SdkLauncher.accessRequestPay(SdkLauncher.this, activity, trackMetadata, true);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    trackMetadata.onError(StringDecoder2.decode(new byte[]{}, 175));
                    trackMetadata.onResult(1);
                    SdkLauncher.this.notifyClosed(trackMetadata);
                }
            });
        }
    }

    /**
     * Registers a ReadyListener on taskRunner. When it fires, SystemUtils.logAltConfigFlag decides
     * the path: true turns the placeholder on and starts auto-login with the current tracked
     * activity; false turns it off and removes it.
     */
    public final void waitForActivity() {
        this.taskRunner.onReady(new ReadyListener() {
            @Override
            public void onActivity() {
                boolean isTarget = SystemUtils.logAltConfigFlag();
                LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 63) + isTarget);
                if (isTarget) {
                    SdkLauncher.accessSetPlaceholderEnabled(SdkLauncher.this, true);
                    Activity activity = ActivityTracker.getInstance().getActivity();
                    SdkLauncher.accessTryAutoLogin(SdkLauncher.this, activity);
                } else {
                    SdkLauncher.accessSetPlaceholderEnabled(SdkLauncher.this, false);
                    SdkLauncher.accessStopAdLogic(SdkLauncher.this);
                }
            }
        });
    }

    // Logs in automatically only from the main or launcher activity; retries while the flag is unset.
    public final void tryAutoLogin(final Activity activity) {
        // A null or finishing activity only gets a log line. Otherwise the activity's class name
        // is compared with the launch activity from LauncherInfo and with the package's launcher
        // activity. A match with either one starts a login.
        if (activity != null && !activity.isFinishing()) {
            String mainActivityName = LauncherInfo.getInstance().getLaunchActivityName();
            String currentName = activity.getClass().getName();
            String launcherName = getLauncherActivityName(activity, activity.getPackageName());
            LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 61), StringDecoder2.decode(new byte[]{}, 86) + mainActivityName + StringDecoder.decode(new byte[]{}, 32) + currentName + StringDecoder2.decode(new byte[]{}, 138) + launcherName);
            // For example, a settings screen whose class name matches neither name lands here: the
            // placeholder is turned off and removed, and no login happens.
            if (!mainActivityName.equals(currentName) && !launcherName.equals(currentName)) {
                LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 147));
                this.placeholderEnabled = false;
                stopAdLogic();
            } else {
                login(activity, new ResultCallback() {
                    @Override
                    public void onSuccess(String message) {
                        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 204) + message);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 160), StringDecoder2.decode(new byte[]{}, 21));
                        // A retry happens only while isFlagUnset returns true. Each retry is a
                        // full login call, so it calls startMonitor again, and with it schedules
                        // another fixed-delay task on monitorExecutor.
                        if (SdkLauncher.accessIsFlagUnset(SdkLauncher.this)) {
                            SdkLauncher.accessTryAutoLogin(SdkLauncher.this, activity);
                        }
                    }
                });
            }
            return;
        }
        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 48));
    }

    // Sends the signed login data to the report server and forwards the result as an analytics event.
    public final void reportLogin() {
        // Runs on a new thread, because Android does not allow network calls on the main thread.
        // The map holds appId, uid and sessionId. RequestSigner builds the query from it and signs
        // it with signKey, and the body is the query, a fixed separator and then the signature.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put(StringDecoder2.decode(new byte[]{}, 4), SdkLauncher.accessGetAppId(SdkLauncher.this));
                map.put(StringDecoder2.decode(new byte[]{}, 213), SdkLauncher.accessGetUid(SdkLauncher.this));
                map.put(StringDecoder.decode(new byte[]{}, 78), SdkLauncher.accessGetSessionId(SdkLauncher.this));
                String query = RequestSigner.buildQuery(map);
                try {
                    String signature = RequestSigner.sign(map, SdkLauncher.accessGetSignKey(SdkLauncher.this));
                    String response = SdkLauncher.accessHttpPost(SdkLauncher.this, SdkLauncher.accessGetReportUrl(), query + StringDecoder.decode(new byte[]{}, 56) + signature);
                    LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 163) + response);
                    // httpPost returns an empty string for a non-200 status or for an exception
                    // before any line was read. In that case no analytics event is sent.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject json = new JSONObject(response);
                    String event = StringDecoder2.decode(new byte[]{}, 193);
                    String paychannel = StringDecoder2.decode(new byte[]{}, 214);
                    // state defaults to -1 and code defaults to 0 when the keys are missing. event
                    // and paychannel keep their first values unless state is 200 and errcode is
                    // 407, 408 or 409. For example, state 200 with errcode 408 picks the second
                    // pair. code is added to the event only when it is positive.
                    int state = json.optInt(StringDecoder2.decode(new byte[]{}, 2), -1);
                    int code = json.optInt(StringDecoder.decode(new byte[]{}, 241));
                    LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 150) + code);
                    if (200 == state) {
                        int errcode = json.optInt(StringDecoder.decode(new byte[]{}, 62), -1);
                        if (errcode == 407) {
                            event = StringDecoder2.decode(new byte[]{}, 91);
                            paychannel = StringDecoder.decode(new byte[]{}, 27);
                        } else if (errcode == 408) {
                            event = StringDecoder.decode(new byte[]{}, 124);
                            paychannel = StringDecoder.decode(new byte[]{}, 231);
                        } else if (errcode == 409) {
                            event = StringDecoder.decode(new byte[]{}, 190);
                            paychannel = StringDecoder2.decode(new byte[]{}, 205);
                        }
                    }
                    HashMap<String, String> dhParams = new HashMap<>();
                    dhParams.put(StringDecoder.decode(new byte[]{}, 110), event);
                    dhParams.put(StringDecoder.decode(new byte[]{}, 241), paychannel);
                    dhParams.put(StringDecoder2.decode(new byte[]{}, 201), StringDecoder2.decode(new byte[]{}, 128));
                    if (code > 0) {
                        dhParams.put(StringDecoder.decode(new byte[]{}, 158), String.valueOf(code));
                    }
                    LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 40));
                    AnalyticsHub.getInstance().event(ActivityTracker.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 93), dhParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns true at once when checkEnabled passes. Otherwise every call loads the config,
     * registers the callbacks, schedules taskRunner again and posts another placeholder, then
     * returns what isReady reports, calling markReady first when it is ready.
     */
    @Override
    public boolean canShow(Context context) {
        if (checkEnabled()) {
            return true;
        }
        this.appId = MainDispatcher.getInstance().getConfigValue(StringDecoder2.decode(new byte[]{}, 30));
        this.signKey = MainDispatcher.getInstance().getConfigValue(StringDecoder2.decode(new byte[]{}, 88));
        if (this.appId != null && this.appId.length() > 0) {
            // A fixed substring is stripped from each non-empty config value before it is used.
            this.appId = this.appId.replace(StringDecoder.decode(new byte[]{}, 89), "");
        }
        if (this.signKey != null && this.signKey.length() > 0) {
            this.signKey = this.signKey.replace(StringDecoder2.decode(new byte[]{}, 194), "");
        }
        MiCommplatform.getInstance().onUserAgreed(ActivityTracker.getInstance().getActivity());
        PayManager.getInstance().setOpenExitGameCallback(this.exitCallback);
        ActivityTracker.getInstance().setCallback(this.stateCallback);
        waitForActivity();
        // Runs the runner immediately, then 200 ms after each run finishes. The future is handed
        // to the runner.
        ScheduledFuture scheduleWithFixedDelay = this.taskExecutor.scheduleWithFixedDelay(this.taskRunner, 0L, 200L, TimeUnit.MILLISECONDS);
        this.taskRunner.setFuture(scheduleWithFixedDelay);
        schedulePlaceholder();
        if (isReady(context)) {
            markReady();
            return true;
        }
        return false;
    }

    /**
     * A missing product code reports -3 and closes the metadata. Otherwise one unit is bought
     * under the order id from the metadata. cpUserInfo is the device unique id, the cached serial
     * and the channel, joined by two fixed separators.
     */
    public final void requestPay(Activity activity, TrackMetadata trackMetadata, boolean z) {
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 35) + trackMetadata);
        String productCode = trackMetadata.getProductCode();
        if (productCode == null) {
            trackMetadata.onResult(-3);
            notifyClosed(trackMetadata);
            return;
        }
        String str = DeviceInfo.getUniqueId() + StringDecoder.decode(new byte[]{}, 214) + DeviceInfo.getCachedSerial() + StringDecoder.decode(new byte[]{}, 1) + trackMetadata.getChannel();
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(trackMetadata.getOrderId());
        miBuyInfo.setProductCode(productCode);
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(str);
        LogHelper.logDebugLine(StringDecoder2.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 121) + trackMetadata.getOrderId());
        LogHelper.logDebugLine(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 250) + str);
        startPay(activity, trackMetadata, miBuyInfo, true);
    }

    /**
     * The monitor instance is reused, but every call schedules a new task: its first run is 8 s
     * later, then it runs 1 s after each run ends. setFuture receives the future from the latest
     * call.
     */
    public final void startMonitor() {
        if (this.monitor == null) {
            this.monitor = new ForegroundMonitor();
        }
        ScheduledFuture future = this.monitorExecutor.scheduleWithFixedDelay(this.monitor, 8L, 1L, TimeUnit.SECONDS);
        this.monitor.setFuture(future);
    }

    /**
     * Uses 10 s connect and read timeouts. writeBytes sends only the low byte of each char of the
     * body. The result is each response line followed by a fixed suffix. An exception keeps
     * whatever lines were already read, so the result can be partial.
     */
    public final String httpPost(String url, String body) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 255));
            httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 211));
            httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 94));
            httpURLConnection.setRequestProperty(StringDecoder2.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 249));
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.connect();
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            dataOutputStream.writeBytes(body);
            dataOutputStream.flush();
            dataOutputStream.close();
            if (httpURLConnection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), StringDecoder2.decode(new byte[]{}, 97)));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                    sb.append(StringDecoder2.decode(new byte[]{}, 37));
                }
            } else {
                // A non-200 status gives back an empty string, because nothing has been appended
                // yet.
                sb = new StringBuilder();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                // The connection is closed on every path: success, non-200 status or exception.
                httpURLConnection.disconnect();
            }
        }
        return sb.toString();
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getPriority() {
        return PRIORITY;
    }

    /**
     * login calls onSuccess with an empty string. onFailure receives the Xiaomi result code and a
     * message ending in that code.
     */
    public interface ResultCallback {
        void onSuccess(String str);

        void onFailure(int i, String str);
    }
}
