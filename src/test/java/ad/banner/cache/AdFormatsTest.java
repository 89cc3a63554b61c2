/*
 * Drives the mediation plugin and its format loaders under Robolectric. Each test resets the
 * shared singletons and builds an activity whose content view is one FrameLayout, which the fake
 * host adds ad views to. It also records every event a request's listener hears. Start-up goes
 * through Stub.isSupported, which runs MediationSdkInitializer. Loads made before start-up wait in
 * Stub.pendingAds and are drained once it succeeds. Work is posted to the main looper, so tests
 * call idle() after such calls and before asserting. Ad views are found by walking the view tree
 * for a clickable group, then tapped to produce click and close events.
 */
package ad.banner.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ss.kjzy.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.core.host.AdListenerImpl;
import app.ads.core.host.AdManager;
import app.ads.core.host.AdRequest;
import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import app.ads.host.AdInitResult.EventType;
import app.ads.host.core.ContextInfoProvider;
import app.ads.host.view.AdViewContext;

// The router's type names are hidden strings, so route/enqueue/handle reach no format here: each format is
// driven the way the router's mended calls drive it (Stub.enqueue = load, Stub.route = show, Stub.close = close).
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    /**
     * Created fresh for each test, so no view or activity outlives it.
     */
    private Activity activity;
    private FrameLayout hostContainer;
    private AdHost host;
    /**
     * Every EventType heard by any request built with request(), in arrival order. Tests read its
     * last entries, so the order of calls before an assertion matters.
     */
    private final List<EventType> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Singletons and the SDK's initialised flag are cleared so a start-up, queue or loader
        // from one test is not returned by getInstance() in the next.
        Stub.instance = null;
        ContextInfoProvider.instance = null;
        MediationSdkInitializer.instance = null;
        com.xiaomi.ad.mediation.StandInAd.initialised = false;
        // setup() takes the activity through create, start and resume, so it is live before ads
        // are added.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        hostContainer = new FrameLayout(activity);
        activity.setContentView(hostContainer);
        // Every ad view goes straight into hostContainer and the type argument is ignored, so
        // hostContainer's child count is the number of ads shown.
        host = new AdHost() {
            @Override
            public void addADView(View adView, String type) {
                hostContainer.addView(adView);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
    }

    /**
     * A null unit leaves KEY_UNIT out entirely, and the key then reads "k-null"; this is how the
     * no-fill case is made. A null placement is put as is.
     */
    private AdInitResult request(String unit, String placement) {
        HashMap<String, String> values = new HashMap<>();
        values.put(AdInitResult.KEY_KEY, "k-" + unit);
        if (unit != null) {
            values.put(AdInitResult.KEY_UNIT, unit);
        }
        values.put(AdInitResult.KEY_PLACEMENT, placement);
        AdInitResult r = new AdRequest(values);
        // Each reported type is appended to events and the detail strings are dropped.
        r.setListener(new AdInitResult.Listener() {
            @Override
            public void onEvent(AdInitResult request, EventType type, String... detail) {
                events.add(type);
            }
        });
        return r;
    }

    /**
     * Runs the tasks already due on the main looper; delayed tasks wait, which is why the rewarded
     * test advances the clock with idleFor.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts with a non-empty app id and idles so the posted start-up completes. The assertion
     * fails early if start-up did not succeed, instead of letting a later load fail for an unclear
     * reason.
     */
    private Stub startedRouter() {
        Stub stub = Stub.getInstance();
        stub.isSupported("app-1");
        idle();
        assertTrue(MediationSdkInitializer.getInstance().isInitSucceeded());
        return stub;
    }

    // The ad view the stand-in SDK put somewhere under the given group: tapping it clicks, child 0 closes it
    private static ViewGroup findAd(ViewGroup group) {
        // Depth-first in child index order: the first clickable ViewGroup wins and a clickable
        // plain View is passed over. Returns null when none exists, which the not-shown tests rely
        // on.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners() && child instanceof ViewGroup) {
                return (ViewGroup) child;
            }
            if (child instanceof ViewGroup) {
                ViewGroup found = findAd((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The ad layer's plugin, created as the app creates it from assets/ad_plugins.xml (the manifest key and tag that
    // list it are hidden strings, so it is loaded here by the name the asset gives)
    private AdManager layerWithPlugin() {
        // AdManager.get() is shared across tests, so plugins is cleared first; otherwise a plugin
        // from an earlier test would still answer to the key.
        AdManager manager = AdManager.get();
        manager.plugins.clear();
        manager.loadPlugin("ad.banner.cache.Stub");
        return manager;
    }

    @Test
    public void loadsTheHostQueuedBeforeStartUpAreAllReplayedByTheEnginesStart() {
        AdManager manager = layerWithPlugin();
        manager.loadAd("{\"id\":\"51\",\"key\":\"mediation\",\"type\":\"banner\",\"unit\":\"u-1\"}");
        manager.loadAd("{\"id\":\"52\",\"key\":\"mediation\",\"type\":\"banner\",\"unit\":\"u-2\"}");
        idle();
        Stub engine = Stub.getInstance();
        // Both loads reached the engine before start-up and wait there, so exactly two are
        // pending.
        assertEquals(2, engine.pendingAds.size());

        // Starting drains the queue; an empty pendingAds afterwards shows each held load was taken
        // rather than lost.
        engine.isSupported("app-1");
        idle();
        assertTrue(MediationSdkInitializer.getInstance().isInitSucceeded());
        assertTrue(engine.pendingAds.isEmpty());
        // A second start-up answers at once
        final boolean[] called = {false};
        // No idle() follows: once start-up has succeeded, init calls onSuccess synchronously, so
        // called[0] is already true.
        MediationSdkInitializer.getInstance().init("app-1", new MediationSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                called[0] = true;
            }
        });
        assertTrue(called[0]);
    }

    @Test
    public void aLoadedRequestsShowClickAndCloseReachTheListenerItsCallerGave() {
        AdManager manager = layerWithPlugin();
        // The plugin is loaded and started before the layer's load, so the load reaches a started
        // engine directly.
        Stub stub = startedRouter();
        manager.loadAd("{\"id\":\"61\",\"key\":\"mediation\",\"type\":\"banner\",\"unit\":\"u-b4\"}");
        idle();
        // Requests are looked up by the JSON "id" field as a number, 61 here.
        AdRequest request = manager.getRequestById(61);
        final List<String> heard = new ArrayList<>();
        AdListenerImpl game = new AdListenerImpl() {
            public void addADView(View adView, String type) { host.addADView(adView, type); }
            public Activity getActivity() { return activity; }
            public void onShow(AdRequest r) { heard.add("show"); }
            public void onClick(AdRequest r) { heard.add("click"); }
            public void onClose(AdRequest r) { heard.add("close"); }
        };
        // checkAndOpen gives the request the caller's listener. The banner is then loaded
        // directly, and its show, click and close must still reach game, whose addADView forwards
        // to host.
        manager.checkAndOpen(request, game);
        idle();
        // the router's banner case, past its hidden type name
        stub.bannerLoader.loadDelayed(request, game);
        idle();
        ViewGroup ad = findAd(hostContainer);
        // Tapping the ad view clicks it, and tapping its first child closes it, giving show,
        // click, close in that order.
        ad.performClick();
        ad.getChildAt(0).performClick();
        assertEquals("[show, click, close]", heard.toString());
    }

    @Test
    public void failedStartUpStillAnswersOnceButStaysNotStarted() {
        final int[] answers = {0};
        // An empty app id makes start-up fail.
        MediationSdkInitializer.getInstance().init("", new MediationSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                answers[0]++;
            }
        });
        idle();
        // The callback still runs exactly once, yet isInitSucceeded stays false, so onSuccess
        // alone does not prove success.
        assertEquals(1, answers[0]);
        assertFalse(MediationSdkInitializer.getInstance().isInitSucceeded());
    }

    @Test
    public void aStartUpRetriedAfterAFailureSucceeds() {
        final int[] answers = {0};
        MediationSdkInitializer.InitCallback callback = new MediationSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                answers[0]++;
            }
        };
        MediationSdkInitializer.getInstance().init("", callback);
        idle();
        MediationSdkInitializer.getInstance().init("app-1", callback);
        idle();
        // Both attempts call back, giving 2, and the failed first attempt does not block the
        // retry.
        assertEquals(2, answers[0]);
        assertTrue(MediationSdkInitializer.getInstance().isInitSucceeded());
    }

    @Test
    public void theRoutersStartUpRetriedAfterAFailureSucceedsAndKeepsTheLoadsQueuedBefore() {
        AdManager manager = layerWithPlugin();
        manager.loadAd("{\"id\":\"81\",\"key\":\"mediation\",\"type\":\"banner\",\"unit\":\"u-1\"}");
        idle();
        Stub stub = Stub.getInstance();
        // A failed start with an empty id keeps the one queued load rather than dropping it; the
        // later successful start then drains it.
        stub.isSupported("");
        idle();
        assertEquals(1, stub.pendingAds.size());
        stub.isSupported("app-1");
        idle();
        assertTrue(MediationSdkInitializer.getInstance().isInitSucceeded());
        assertTrue(stub.pendingAds.isEmpty());
    }

    // The type string the router sends to the splash handler (dispatchResult compares with it); reaching the handler
    // is asserted, as its load without a host stops at a hidden layer name
    private static String splashType() {
        return app.strings.decoder.runtime.internal.StringTable.decode(new byte[]{}, 227);
    }

    @Test
    public void aResultQueuedBeforeStartUpIsDispatchedWithItsOwnType() {
        // SplashAdLoader keeps its instance statically, so it is reset to see only this test's
        // result.
        app.banner.cache.SplashAdLoader.instance = null;
        Stub stub = Stub.getInstance();
        stub.isSupported("app-1");
        AdInitResult r = request("unit-s", "p");
        // loadOrQueue runs after isSupported but before idle(), while start-up is still pending.
        // The request is queued with its type and, once idling finishes start-up, reaches the
        // splash loader as the same object.
        stub.loadOrQueue(r, splashType());
        idle();
        assertSame(r, app.banner.cache.SplashAdLoader.getInstance().result);
    }

    @Test
    public void aTemplateReportMadeBeforeStartUpIsDispatchedOnceStarted() {
        app.banner.cache.SplashAdLoader.instance = null;
        // The report carries the app id "app-1" itself. After idling, the splash loader holds a
        // result, so a report made before any start-up is not lost.
        Stub.getInstance().reportTemplate("t", "app-1", "c", splashType());
        idle();
        assertNotNull(app.banner.cache.SplashAdLoader.getInstance().result);
    }

    @Test
    public void bannerLoadsItsUnitShowsInHostAndReportsShowClickClose() {
        Stub stub = startedRouter();
        // The unit u-b4 gives a fill; there is no placement.
        AdInitResult r = request("u-b4", null);
        stub.bannerLoader.loadDelayed(r, host);
        idle();
        ViewGroup ad = findAd(hostContainer);
        // Exactly one child: the banner is added to the host once.
        assertEquals(1, hostContainer.getChildCount());
        assertTrue(events.contains(EventType.SHOWN));
        ad.performClick();
        ad.getChildAt(0).performClick();
        // CLICKED then CLOSED are the last two events, so nothing is reported after the close.
        assertEquals(EventType.CLICKED, events.get(events.size() - 2));
        assertEquals(EventType.CLOSED, events.get(events.size() - 1));
    }

    @Test
    public void bannerClosedBeforeItsAdArrivesIsNotShown() {
        Stub stub = startedRouter();
        AdInitResult r = request("unit-b", "p");
        stub.bannerLoader.loadDelayed(r, host);
        // store(r) runs right after loadDelayed and before idle(), so the close is recorded before
        // the delayed load runs. That load then adds nothing and SHOWN never fires.
        stub.bannerLoader.store(r);
        idle();
        assertNull(findAd(hostContainer));
        assertFalse(events.contains(EventType.SHOWN));
    }

    @Test
    public void unitWithoutFillReportsFailureAndShowsNothing() {
        Stub stub = startedRouter();
        // No unit, no fill
        stub.bannerLoader.loadDelayed(request(null, null), host);
        idle();
        assertNull(findAd(hostContainer));
        assertEquals(EventType.FAILED, events.get(events.size() - 1));
    }

    @Test
    public void rewardedVideoRewardsOnlyAWatchedVideo() {
        Stub stub = startedRouter();
        AdInitResult watched = request("unit-r", "p");
        stub.rewardVideoLoader.loadAd(watched);
        idle();
        // No idle() follows showAd and SHOWN is already recorded. The ad is searched from the
        // activity's content view rather than from hostContainer.
        stub.rewardVideoLoader.showAd(watched, host);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = findAd(content);
        assertTrue(events.contains(EventType.SHOWN));
        ad.performClick();
        assertEquals(EventType.CLICKED, events.get(events.size() - 1));
        // Advancing the clock 16 seconds lets the video count as watched, so closing it reports
        // REWARDED and then CLOSED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        ad.getChildAt(0).performClick();
        assertEquals(EventType.REWARDED, events.get(events.size() - 2));
        assertEquals(EventType.CLOSED, events.get(events.size() - 1));

        events.clear();
        AdInitResult skipped = request("unit-r", "p");
        stub.rewardVideoLoader.loadAd(skipped);
        idle();
        stub.rewardVideoLoader.showAd(skipped, host);
        // The second video is closed right after showing, without advancing the clock: REWARDED
        // never comes, and FAILED precedes CLOSED.
        findAd(content).getChildAt(0).performClick();
        assertFalse(events.contains(EventType.REWARDED));
        assertEquals(EventType.FAILED, events.get(events.size() - 2));
        assertEquals(EventType.CLOSED, events.get(events.size() - 1));
    }

    @Test
    public void splashShowsInHostAndReportsShowClickClose() {
        Stub stub = startedRouter();
        AdInitResult r = request("unit-s", "p");
        stub.splashHandler.open(r, host);
        idle();
        ViewGroup ad = findAd(hostContainer);
        assertTrue(events.contains(EventType.SHOWN));
        ad.performClick();
        assertEquals(EventType.CLICKED, events.get(events.size() - 1));
        ad.getChildAt(0).performClick();
        assertEquals(EventType.CLOSED, events.get(events.size() - 1));
        // Closing removes the splash from hostContainer, leaving it empty.
        assertEquals(0, hostContainer.getChildCount());
    }

    @Test
    public void nativeTypesLoadOnceTheirDataIsThereAndFailWithout() {
        Stub stub = startedRouter();
        AdInitResult r = request("u-n", "p");
        stub.feedAdManager.bind(r, host);
        stub.nativeAdHandler.open(r, host);
        // With no data stored for the request, bind and open each fail synchronously, so two
        // FAILED events are recorded without idle().
        assertEquals("[FAILED, FAILED]", events.toString());
        // the data the engine puts for the request
        ContextInfoProvider.getInstance().putData(r.getId(), new AdViewContext(activity, r));
        stub.nativeAdHandler.load(r);
        assertEquals(EventType.LOADED, events.get(2));
    }

    @Test
    public void aNativeAdOpenedThenClosedThroughTheLayerIsDispatchedOnceAndClosesWithoutFailure() {
        AdManager manager = layerWithPlugin();
        Stub stub = startedRouter();
        manager.loadAd("{\"id\":\"71\",\"key\":\"mediation\",\"type\":\"feed\",\"unit\":\"u-f\"}");
        idle();
        AdRequest request = manager.getRequestById(71);
        // Data is put under id 71 so the native dispatch finds the request's context.
        ContextInfoProvider.getInstance().putData(71, new AdViewContext(activity, request));
        manager.checkAndOpen(request, manager.createListener(request));
        idle();
        // the router's feed cases past their hidden type names: open (Stub.route), close (Stub.close); the one
        // dispatch fails at the hidden action types
        stub.feedAdManager.bind(request, host);
        // Both the layer's close and the feed manager's close run. The log count below checks that
        // the request failed only once across open and close.
        manager.closeAd(request);
        stub.feedAdManager.close(request);
        idle();
        int failures = 0;
        // Counts log lines tagged AdInitResult that start with "71 FAILED"; exactly one means the
        // close added no failure of its own.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdInitResult")) {
            failures += item.msg.startsWith("71 FAILED") ? 1 : 0;
        }
        assertEquals(1, failures);
    }
}
