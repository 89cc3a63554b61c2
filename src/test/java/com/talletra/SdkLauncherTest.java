/*
 * Tests sign-in and payment through the PayManager singleton and its launcher, swapping
 * MiCommplatform's static instance for a Platform subclass whose charge can be forced to succeed.
 * setUp builds a plain activity, rebuilds RateManager and marks agreement, starts the lifecycle
 * service and resumes it with the activity, signs the launcher out, clears the current profile and
 * installs a null platform. Each test calls login, pay or openExitGame and idles the main looper
 * before reading statuses, MiCommplatform.reportedOrders and the quota. tearDown undoes the
 * feature switch and quota age that the minors test sets.
 */
package com.talletra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.HashMap;
import java.util.Map;

import app.model.core.RequestSigner;
import app.model.core.state.ProfileHolder;
import app.profile.model.Profile;
import app.rate.RateManager;
import app.sdk.core.common.state.FeatureSwitch;
import app.ui.dialog.LifecycleServiceImpl;
import app.ui.dialog.PayManager;
import app.ui.dialog.TrackMetadata;

@RunWith(RobolectricTestRunner.class)
public class SdkLauncherTest {
    private final LifecycleServiceImpl payService = new LifecycleServiceImpl();
    private PayManager pay;
    private Activity activity;

    // The game center stand-in, fresh for each test; only here may its payment answer "paid".
    static class Platform extends MiCommplatform {
        /**
         * When true, charge reports SUCCESS; otherwise the base class decides.
         */
        private final boolean paid;

        Platform(boolean paid) {
            this.paid = paid;
        }

        /**
         * Replaces the static platform and empties the shared report list, so index 0 in a test is
         * that test's own report.
         */
        static void use(MiCommplatform platform, Activity activity) {
            instance = platform;
            MiCommplatform.reportedOrders.clear();
            // canShow hands the player's agreement on once per process; a fresh stand-in needs it again
            MiCommplatform.getInstance().onUserAgreed(activity);
        }

        @Override
        protected int charge(Activity activity, MiBuyInfo buyInfo) {
            return paid ? SUCCESS : super.charge(activity, buyInfo);
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nulling the singleton makes getInstance build a fresh manager for this test's activity
        // before agreement is marked.
        RateManager.instance = null;
        RateManager.getInstance(activity).markAgreed();
        payService.init(app);
        payService.onActivityResume(activity);
        pay = PayManager.getInstance();
        // Every test starts signed out, so pay and login must sign in themselves.
        SdkLauncher.accessSetLoggedIn(pay.launcher, false);
        ProfileHolder.getInstance().current = null;
        Platform.use(null, activity);
    }

    @After
    public void tearDown() {
        FeatureSwitch.getInstance().on = false;
        // -1 undoes the age of 12 that minorsPaymentOverTheLimitIsRefused forces.
        pay.quota.running = -1;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInBuildsTheProfile() {
        // The null second argument is accepted, and idle() delivers the posted sign-in result
        // before the profile is read.
        pay.launcher.login(activity, null);
        idle();

        Profile profile = ProfileHolder.getInstance().current;
        assertNotNull(profile);
        assertTrue(SdkLauncher.accessIsLoggedIn(pay.launcher));
        assertEquals(SdkLauncher.accessGetUid(pay.launcher), profile.getName());
        assertEquals(SdkLauncher.accessGetSessionId(pay.launcher), profile.sessionId);
        assertNotNull(profile.nickname);
    }

    @Test
    public void reportQueryIsSortedAndSignedWithTheKey() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "u1");
        params.put("appId", "7");
        params.put("session", "s9");

        // Keys come out sorted (appId, session, uid) whatever the HashMap order, joined as
        // key=value pairs with &.
        assertEquals("appId=7&session=s9&uid=u1", RequestSigner.buildQuery(params));
        // A fixed 40-character hex value for these parameters and this key; any change to the
        // ordering or encoding changes it.
        assertEquals("cd4c83099e8f3540b901a3871a29e4e4bf7c7033", RequestSigner.sign(params, "key"));
    }

    @Test
    public void unpaidPaymentReportsFailure() {
        TrackMetadata order = new TrackMetadata("gold_60", "order-1", "mi", 600);
        pay.pay(activity, order);
        idle();

        // pay signs in first, even though the charge then fails, and no order is reported.
        assertTrue(SdkLauncher.accessIsLoggedIn(pay.launcher));
        assertEquals(MiCommplatform.PAY_FAILED, order.getStatus());
        assertTrue(MiCommplatform.reportedOrders.isEmpty());
    }

    @Test
    public void paidOrderIsReportedDeliveredAndCounted() {
        Platform.use(new Platform(true), activity);
        int spent = pay.quota.getUsedAmount();
        TrackMetadata order = new TrackMetadata("gold_60", "order-2", "mi", 600);
        pay.pay(activity, order);
        idle();

        // Status 0 is success; the delivered report carries the order id, and used spending grows
        // by the order's 600.
        assertEquals(0, order.getStatus());
        MiReportOrder report = MiCommplatform.reportedOrders.get(0);
        assertEquals("order-2", report.getCpOrderId());
        assertTrue(report.isDelivery());
        assertEquals(spent + 600, pay.quota.getUsedAmount());
    }

    @Test
    public void minorsPaymentOverTheLimitIsRefused() {
        FeatureSwitch.getInstance().on = true;
        // the stored age cannot be read here (PrefsStore's own hidden key stops its class from loading): a 12-year-old
        pay.quota.running = 12;
        // 6000 is over the limit for a 12-year-old, while the final assertion shows 3000 is not
        // blocked for the same age.
        TrackMetadata order = new TrackMetadata("gold_600", "order-3", "mi", 6000);
        pay.pay(activity, order);
        idle();

        assertEquals(PayManager.RESULT_LIMITED, order.getStatus());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pay.quota.shouldBlock(3000));
    }

    @Test
    public void exitWhenSignedOutEndsTheApp() {
        // The launcher is signed out from setUp; ShadowProcess records the kill instead of ending
        // the test JVM.
        pay.openExitGame();

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
