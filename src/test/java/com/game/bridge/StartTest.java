/*
 * Covers the app start: the application's service wiring, the launcher's agreement prompt, and
 * what agreeing or refusing leads to, including the launch ad's splash request, the sign-in task
 * runner and deeplink parameters. The rate manager and splash loader singletons are reset before
 * each test and the hide-ad flag after it, so one launch's state does not reach the next.
 * waitForFlow advances the main looper's clock by 100 ms, so both posted and delayed steps of the
 * flow run.
 */
package com.game.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.pelnefen.PelneFenActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;

import app.ads.host.AdInitResult;
import app.ads.flow.AdCloseCallback;
import app.ads.flow.DeeplinkManager;
import app.banner.cache.SplashAdLoader;
import app.model.core.TaskRunner;
import app.rate.RateListener;
import app.rate.RateManager;
import app.sdk.core.runtime.component.api.DensityUtils;
import app.ui.dialog.PayManager;
import app.startup.dispatch.events.sessions.tracking.Tracker;
import sdk.core.api.service.binding.target.BoundService;
import sdk.core.impl.provider.BoundServiceImpl;
import startup.dispatch.impl.provider.StartupDispatcher;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        RateManager.instance = null;
        SplashAdLoader.instance = null;
    }

    @After
    public void tearDown() {
        DeeplinkManager.getInstance().hideAdFlag = 0;
    }

    private UnityBridgeActivity launch() {
        return Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
    }

    private void waitForFlow() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void startWiresServicesAndOpensAgreementPrompt() {
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        // Each service key maps to a list whose first entry is the implementation the application
        // registered while starting.
        assertTrue(GameApplication.services.get(BoundService.class).get(0) instanceof BoundServiceImpl);
        assertTrue(GameApplication.services.get(DensityUtils.class).get(0) instanceof StartupDispatcher);
        assertTrue(GameApplication.services.get(Tracker.class).get(0) instanceof app.startup.core.adapters.TrackerAdapter);
        // The first module must already be initialised once Robolectric has created the
        // application.
        assertTrue(app.modules[0].isInitialized());

        UnityBridgeActivity launcher = launch();
        assertSame(launcher, UnityPlayer.currentActivity);
        assertEquals(Lifecycle.State.RESUMED, launcher.getLifecycle().getCurrentState());
        // Without a stored agreement, the launcher starts the PelneFenActivity prompt and sets an
        // AdCloseCallback as the rate manager's listener.
        Intent prompt = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PelneFenActivity.class.getName(), prompt.getComponent().getClassName());
        assertTrue(RateManager.getInstance(launcher).listener instanceof AdCloseCallback);
        waitForFlow();
        // Before any agreement, the flow creates no splash loader.
        assertNull(SplashAdLoader.instance);
    }

    // The agree button: markAgreed, then listener.onClose(); the flow leads on to the launch ad's splash request (the
    // mediation SDK's splash builds its container, then answers), and the next start skips the prompt.
    @Test
    public void agreeLeadsOnAndIsRemembered() {
        UnityBridgeActivity launcher = launch();
        assertNotNull(shadowOf(launcher).getNextStartedActivity());
        RateManager.getInstance(launcher).markAgreed();
        RateManager.getInstance(launcher).listener.onClose();
        waitForFlow();
        // After agree, the splash container exists, the result is closed, and the launcher stays
        // open.
        AdInitResult first = SplashAdLoader.getInstance().result;
        assertNotNull(SplashAdLoader.getInstance().container);
        assertEquals(AdInitResult.STATUS_CLOSED, first.getState());
        assertFalse(launcher.isFinishing());

        UnityBridgeActivity next = launch();
        assertNull(shadowOf(next).getNextStartedActivity());
        waitForFlow();
        // A different result object shows that the second launch requested the splash again
        // instead of reusing the first one.
        assertNotSame(first, SplashAdLoader.getInstance().result);
    }

    // With the agreement given, the launcher's resume sets up sign-in, whose task runner runs once at once: it takes
    // its listener (the auto sign-in) and ends its schedule.
    @Test
    public void agreedStartRunsTheSignInTaskRunner() throws InterruptedException {
        ReflectionHelpers.setStaticField(PayManager.class, "instance", null); // as in a fresh process
        RateManager.getInstance(RuntimeEnvironment.getApplication()).markAgreed();
        launch();
        TaskRunner runner = PayManager.getInstance().launcher.taskRunner;
        // Polls every 20 ms for up to one second until the runner's private listener field is
        // cleared.
        for (long end = System.currentTimeMillis() + 1000; ReflectionHelpers.getField(runner, "listener") != null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertNull(ReflectionHelpers.getField(runner, "listener"));
    }

    // A link that opens the launcher: its query parameters are kept as the deeplink parameters
    @Test
    public void aLinkWithoutExtrasKeepsItsQueryParameters() {
        // The intent has data but no extras, so the launcher takes the deeplink parameters from
        // the URI query, here from=push.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), UnityBridgeActivity.class)
                .setData(Uri.parse("game://open?from=push"));
        Robolectric.buildActivity(UnityBridgeActivity.class, link).setup();
        assertEquals("push", DeeplinkManager.getInstance().deeplinkParams.get("from"));
    }

    // The refuse and close buttons: resetAgreed, then listener.onDismiss(); the flow finishes the launcher and ends the app.
    @Test
    public void refuseEndsTheApp() {
        UnityBridgeActivity launcher = launch();
        RateListener listener = RateManager.getInstance(launcher).listener;
        // A security manager that allows everything except exit turns System.exit into an
        // exception the test can catch, and it is removed in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            RateManager.getInstance(launcher).resetAgreed();
            // onDismiss must reach System.exit(0); if it returns instead, fail reports that the
            // app did not end.
            listener.onDismiss();
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The exit call threw and unwound, so the launcher must have been finished before it.
        assertTrue(launcher.isFinishing());
    }

    // With the hide-ad flag 4 a refusal does not end the app: the launch flow runs on to the launch ad.
    @Test
    public void refuseWithHideAdFlag4RunsFlowOn() {
        // The flag is set before launch so that the launcher reads it; tearDown resets it to 0.
        DeeplinkManager.getInstance().hideAdFlag = 4;
        UnityBridgeActivity launcher = launch();
        RateManager.getInstance(launcher).listener.onDismiss();
        waitForFlow();
        assertFalse(launcher.isFinishing());
        // A splash result shows the flow went on to the launch ad.
        assertNotNull(SplashAdLoader.getInstance().result);
    }
}
