package ad.banner.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import app.ads.host.AdInitResult.EventType;

// The router's type names are hidden strings, so route/enqueue/handle reach no format here: each format is
// driven the way the router's mended calls drive it (Stub.enqueue = load, Stub.route = show, Stub.handle = close).
@RunWith(RobolectricTestRunner.class)
public class AdFormatsTest {
    private Activity activity;
    private FrameLayout hostContainer;
    private AdHost host;
    private final List<EventType> events = new ArrayList<>();

    @Before
    public void setUp() {
        Stub.instance = null;
        MediationSdkInitializer.instance = null;
        com.xiaomi.ad.mediation.StandInAd.initialised = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        hostContainer = new FrameLayout(activity);
        activity.setContentView(hostContainer);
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

    private AdInitResult request(String unit, String placement) {
        HashMap<String, String> values = new HashMap<>();
        values.put(AdInitResult.KEY_KEY, "k-" + unit);
        if (unit != null) {
            values.put(AdInitResult.KEY_UNIT, unit);
        }
        values.put(AdInitResult.KEY_PLACEMENT, placement);
        AdInitResult r = new AdInitResult(values);
        r.setListener(new AdInitResult.Listener() {
            @Override
            public void onEvent(AdInitResult request, EventType type, String... detail) {
                events.add(type);
            }
        });
        return r;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Stub startedRouter() {
        Stub stub = Stub.getInstance();
        stub.isSupported("app-1");
        idle();
        assertTrue(MediationSdkInitializer.getInstance().isInitSucceeded());
        return stub;
    }

    // The ad view the stand-in SDK put somewhere under the given group: tapping it clicks, child 0 closes it
    private static ViewGroup findAd(ViewGroup group) {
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

    @Test
    public void requestBeforeStartUpIsKeptAndReplayedAfterIt() {
        Stub stub = Stub.getInstance();
        AdInitResult early = request("unit-b", "p");
        stub.enqueue(early);
        assertEquals(1, stub.pendingAds.size());

        stub.isSupported("app-1");
        idle();
        assertTrue(MediationSdkInitializer.getInstance().isInitSucceeded());
        assertTrue(stub.pendingAds.isEmpty());
        // A second start-up answers at once
        final boolean[] called = {false};
        MediationSdkInitializer.getInstance().init("app-1", new MediationSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                called[0] = true;
            }
        });
        assertTrue(called[0]);
    }

    @Test
    public void failedStartUpStillAnswersOnceButStaysNotStarted() {
        final int[] answers = {0};
        MediationSdkInitializer.getInstance().init("", new MediationSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                answers[0]++;
            }
        });
        idle();
        assertEquals(1, answers[0]);
        assertFalse(MediationSdkInitializer.getInstance().isInitSucceeded());
    }

    @Test
    public void bannerShowsInHostAndReportsShowClickClose() {
        Stub stub = startedRouter();
        AdInitResult r = request("unit-b", "p");
        stub.timer.loadDelayed(r, host);
        idle();
        ViewGroup ad = findAd(hostContainer);
        assertEquals(1, hostContainer.getChildCount());
        assertTrue(events.contains(EventType.SHOWN));
        ad.performClick();
        ad.getChildAt(0).performClick();
        assertEquals(EventType.CLICKED, events.get(events.size() - 2));
        assertEquals(EventType.CLOSED, events.get(events.size() - 1));
    }

    @Test
    public void bannerClosedBeforeItsAdArrivesIsNotShown() {
        Stub stub = startedRouter();
        AdInitResult r = request("unit-b", "p");
        stub.timer.loadDelayed(r, host);
        stub.timer.store(r);
        idle();
        assertNull(findAd(hostContainer));
        assertFalse(events.contains(EventType.SHOWN));
    }

    @Test
    public void unitWithoutFillReportsFailureAndShowsNothing() {
        Stub stub = startedRouter();
        // The banner loads the request's placement as its unit
        stub.timer.loadDelayed(request(null, null), host);
        idle();
        assertNull(findAd(hostContainer));
        assertEquals(EventType.FAILED, events.get(events.size() - 1));
    }

    @Test
    public void rewardedVideoRewardsOnlyAWatchedVideo() {
        Stub stub = startedRouter();
        AdInitResult watched = request("unit-r", "p");
        stub.flowController.loadAd(watched);
        idle();
        stub.flowController.showAd(watched, host);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = findAd(content);
        assertTrue(events.contains(EventType.SHOWN));
        ad.performClick();
        assertEquals(EventType.CLICKED, events.get(events.size() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        ad.getChildAt(0).performClick();
        assertEquals(EventType.REWARDED, events.get(events.size() - 2));
        assertEquals(EventType.CLOSED, events.get(events.size() - 1));

        events.clear();
        AdInitResult skipped = request("unit-r", "p");
        stub.flowController.loadAd(skipped);
        idle();
        stub.flowController.showAd(skipped, host);
        findAd(content).getChildAt(0).performClick();
        assertFalse(events.contains(EventType.REWARDED));
        assertEquals(EventType.FAILED, events.get(events.size() - 2));
        assertEquals(EventType.CLOSED, events.get(events.size() - 1));
    }

    @Test
    public void splashShowsInHostAndReportsShowClickClose() {
        Stub stub = startedRouter();
        AdInitResult r = request("unit-s", "p");
        stub.cleanup.initWithCallback(r, host);
        idle();
        ViewGroup ad = findAd(hostContainer);
        assertTrue(events.contains(EventType.SHOWN));
        ad.performClick();
        assertEquals(EventType.CLICKED, events.get(events.size() - 1));
        ad.getChildAt(0).performClick();
        assertEquals(EventType.CLOSED, events.get(events.size() - 1));
        assertEquals(0, hostContainer.getChildCount());
    }
}
