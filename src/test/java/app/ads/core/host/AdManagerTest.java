/*
 * Tests AdManager's plugin loading, request lifecycle and timeout with RecordingPlugin, which logs
 * each call it gets and keeps the last request and listener. AdManager and AdStore are shared
 * instances, so setUp empties their plugins, requests and loaded maps and lets RecordingPlugin's
 * init accept again. Requests enter as JSON strings whose key picks the plugin by its getName().
 * Loads are posted to the main looper, so tests idle before reading results, and idleFor moves the
 * clock past the load timeout.
 */
package app.ads.core.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.host.AdInitResult;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    // A plugin that keeps what the host asks of it
    public static class RecordingPlugin extends AdPlugin {
        /**
         * Static so a test can make init refuse before the manager creates the plugin; setUp sets
         * it back to true.
         */
        public static boolean accept = true;
        /**
         * Call names in order, compared as list strings such as "[load, open]".
         */
        public final List<String> calls = new ArrayList<>();
        public AdRequest request;
        public AdListener listener;

        @Override
        public boolean init(Activity activity) {
            return accept;
        }

        @Override
        public String getName() {
            return "rec";
        }

        @Override
        public void loadAD(AdRequest request) {
            calls.add("load");
            this.request = request;
        }

        @Override
        public void openAD(AdRequest request, AdListener listener) {
            calls.add("open");
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void closeAD(AdRequest request) {
            calls.add("close");
        }

        @Override
        public void clearTimeOutAd(AdRequest request) {
            calls.add("clear");
        }

        @Override
        public void onResume() {
            calls.add("resume");
        }
    }

    private AdManager manager;
    private Activity activity;

    @Before
    public void setUp() {
        manager = AdManager.get();
        manager.plugins.clear();
        manager.requests.clear();
        AdStore.getInstance().loaded.clear();
        RecordingPlugin.accept = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Loaded by class name, then found by the name "rec" that getName returns.
     */
    private RecordingPlugin plugin() {
        manager.loadPlugin(RecordingPlugin.class.getName());
        return (RecordingPlugin) manager.findPlugin("rec");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pluginsAreKeptOnlyWhenTheyAreAdPluginsWhoseInitHolds() {
        manager.loadPlugin("ad.banner.cache.Stub"); // the class the asset ad_plugins.xml names
        assertNotNull(manager.findPlugin("mediation"));

        // String is not an AdPlugin, no.such.Plugin does not exist, and the recording plugin
        // refuses init. Only the mediation plugin is kept, so the size is 1.
        manager.loadPlugin(String.class.getName());
        manager.loadPlugin("no.such.Plugin");
        RecordingPlugin.accept = false;
        manager.loadPlugin(RecordingPlugin.class.getName());
        assertEquals(1, manager.plugins.size());
    }

    @Test
    public void theAppDrivesThePluginsThroughTheActivityLifecycle() {
        RecordingPlugin plugin = plugin();
        // Bringing another activity to resume makes the manager call onResume on its plugins.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(plugin.calls.contains("resume"));
    }

    @Test
    public void requestIsLoadedByItsKeyKeptWhenLoadedAndOpenedInTheCurrentActivity() {
        RecordingPlugin plugin = plugin();
        // Key "rec" routes to the recording plugin; after idling it has seen exactly one load and
        // the request is still loading.
        manager.loadAd("{\"id\":\"41\",\"key\":\"rec\",\"type\":\"banner\",\"placement\":\"bottom\"}");
        idle();

        AdRequest request = manager.getRequestById(41);
        assertSame(request, plugin.request);
        assertEquals("[load]", plugin.calls.toString());
        assertTrue(request.isLoading());

        request.markLoaded(); // as the plugin reports its ad
        assertFalse(request.isLoading());
        // Marking the request loaded also stores it in AdStore under id 41.
        assertSame(request, AdStore.getInstance().getRequestInfo(41).getRequest());

        // With a null listener the manager supplies one whose getActivity returns the current
        // activity.
        assertTrue(manager.checkAndOpen(request, null));
        idle();
        assertEquals("[load, open]", plugin.calls.toString());
        assertSame(activity, plugin.listener.getActivity());
    }

    @Test
    public void loadFailsWithoutItsPluginAndTimesOutWhenNothingLoads() {
        RecordingPlugin plugin = plugin();
        // Key "other" has no plugin, so request 42 fails with an error. "not json" is dropped,
        // leaving 2 requests.
        manager.loadAd("{\"id\":\"42\",\"key\":\"other\",\"type\":\"banner\"}");
        manager.loadAd("{\"id\":\"43\",\"key\":\"rec\",\"type\":\"video\"}");
        manager.loadAd("not json");
        idle();

        assertFalse(manager.getRequestById(42).isLoading());
        assertNotNull(manager.getRequestById(42).error);
        assertEquals(2, manager.requests.size());
        // Advancing by LOAD_TIMEOUT_MILLIS with nothing loaded ends 43's loading and calls
        // clearTimeOutAd, logged as "clear".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Scheduler.LOAD_TIMEOUT_MILLIS));
        assertFalse(manager.getRequestById(43).isLoading());
        assertEquals("[load, clear]", plugin.calls.toString());
    }

    @Test
    public void closingARequestClosesItAndDropsIt() {
        plugin();
        manager.loadAd("{\"id\":\"44\",\"key\":\"rec\",\"type\":\"banner\"}");
        idle();
        AdRequest request = manager.getRequestById(44);

        // cancel sets STATUS_CLOSED and removeRequest drops the request, so a lookup by 44 returns
        // null.
        request.cancel();
        SessionTracker.get().removeRequest(request);
        assertEquals(AdInitResult.STATUS_CLOSED, request.getState());
        assertNull(manager.getRequestById(44));
    }

    @Test
    public void nullRequestsAndMissingLayersDoNotThrow() {
        // Each call here gets null or a layer that does not exist and must not throw.
        manager.scheduleTimeout(null);
        manager.createListener(null).addADView(new android.view.View(activity), "");
        // With visibleState at 0, the posted hide sets it to 1 once the looper idles.
        manager.visibleState = 0;
        manager.hideLayoutLater2();
        idle();
        assertEquals(1, manager.getVisibleState());
    }
}
