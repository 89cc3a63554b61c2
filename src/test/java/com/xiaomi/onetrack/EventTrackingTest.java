/*
 * Exercises the event tracker after setUp points AppContextProvider at the test application. It
 * builds event JSON with two configurations to see when the hook is asked and how often extras are
 * fetched. It checks EventDatabase.isDue's retry delays at their boundaries. It follows the
 * receivers ActionReceiverRegistrar registers through broadcasts to the messages queued on the
 * upload handler. drainTasks waits for the task thread, and filtersOf reads the receivers that
 * Robolectric recorded.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventReceiver;
import com.xiaomi.onetrack.core.ActionReceiverRegistrar;
import com.xiaomi.onetrack.core.AppContextProvider;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.core.StateReceiver;
import com.xiaomi.onetrack.storage.EventDatabase;
import com.xiaomi.onetrack.upload.UploadReceiver;
import com.xiaomi.onetrack.upload.UploadScheduler;
import com.xiaomi.onetrack.util.TaskExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventTrackingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
    }

    /** Waits until the tracker's task thread has run what was handed to it before. */
    private static void drainTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Works because earlier tasks run before this one; await fails the test after 5 seconds.
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Includes subclasses of type; the list is empty if no such receiver is registered.
     */
    private static List<IntentFilter> filtersOf(Class<? extends BroadcastReceiver> type) {
        List<IntentFilter> filters = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (type.isInstance(wrapper.getBroadcastReceiver())) {
                filters.add(wrapper.getIntentFilter());
            }
        }
        return filters;
    }

    @Test
    public void buildsTheEventPayloadAskingTheHookOnlyInInternationalMode() throws Exception {
        List<String> asked = new ArrayList<>();
        OneTrack.IEventHook hook = name -> asked.add(name);
        int[] extraCalls = {0};
        com.xiaomi.onetrack.util.ExtraProvider extras = () -> {
            extraCalls[0]++;
            return new JSONObject();
        };
        Configuration domestic = new Configuration("app-1", "plugin", "ad-app", "", OneTrack.Mode.APP, false);
        // Besides the different mode, the last argument (true) marks this configuration as the
        // international one.
        Configuration international = new Configuration("app-1", "plugin", "ad-app", "store", null, true);

        // In domestic mode the payload is built with KEY_IS_LOCAL false, and the hook is not
        // asked.
        JSONObject json = EventData.buildEventJson("open", domestic, hook, extras, false, false);
        assertNotNull(json);
        assertEquals(false, json.get(EventData.EventKeys.KEY_IS_LOCAL));
        assertTrue(asked.isEmpty());

        EventData.buildEventJson("open", international, hook, extras, true, true);
        assertTrue("local events carry no ids", asked.isEmpty());

        com.xiaomi.onetrack.api.EventRecord record = new com.xiaomi.onetrack.api.EventRecord();
        record.setEventName("resend");
        record.setTimestamp(1234L);
        // A record built from a name and timestamp does ask the hook in international mode, once,
        // with the record's name.
        EventData.buildEventJsonFromRecord(record, international, hook, extras, false, false);
        assertEquals(List.of("resend"), asked);
        // The extras provider runs once per build: three builds give 3.
        assertEquals(3, extraCalls[0]);
    }

    @Test
    public void storedRecordsAreDueByTheirRetryLevel() {
        EventDatabase.init(app);
        EventDatabase db = EventDatabase.getInstance();
        long now = 10_000_000L;
        // Level 0 is due at once, even with no time elapsed.
        assertTrue(db.isDue(now, now, 0));
        // level 1 waits the first interval (1 s by default), level 2 the second (15 s)
        assertFalse(db.isDue(now, now - 999, 1));
        assertTrue(db.isDue(now, now - 1000, 1));
        assertFalse(db.isDue(now, now - 14_999, 2));
        assertTrue(db.isDue(now, now - 15_000, 2));
        // from level 4 on a record is never due again
        assertFalse(db.isDue(now, 0, 4));
    }

    @Test
    public void receiversAreRegisteredAndScheduleUploads() throws Exception {
        // the app's start has run EventCache.init; the registrar registers once a process, so it starts anew here
        ReflectionHelpers.setStaticField(ActionReceiverRegistrar.class, "instance", null);
        // Registration happens on the task thread, so the tasks are drained before the receivers
        // are read.
        ActionReceiverRegistrar.init(app);
        drainTasks();
        assertFalse(filtersOf(StateReceiver.class).isEmpty());
        List<IntentFilter> cacheFilters = filtersOf(EventReceiver.class);
        assertFalse(cacheFilters.isEmpty());

        UploadScheduler.UploadHandler uploads = UploadScheduler.getHandler(UploadScheduler.getInstance());
        Looper uploadLooper = uploads.getLooper();
        // Pausing keeps posted messages queued so hasMessages can see them;
        // removeCallbacksAndMessages(null) clears anything queued beforehand.
        shadowOf(uploadLooper).pause();
        uploads.removeCallbacksAndMessages(null);

        // an action the event cache listens for asks for an upload of the stored records
        Iterator<String> actions = cacheFilters.get(0).actionsIterator();
        app.sendBroadcast(new Intent(actions.next()));
        shadowOf(Looper.getMainLooper()).idle();
        drainTasks();
        // Message 0 is the upload request.
        assertTrue(uploads.hasMessages(0));

        // the scheduler's own receiver asks it to check the network and upload
        IntentFilter uploadFilter = filtersOf(UploadReceiver.class).get(0);
        app.sendBroadcast(new Intent(uploadFilter.getAction(0)));
        shadowOf(Looper.getMainLooper()).idle();
        // Message 10 is the network check and upload.
        assertTrue(uploads.hasMessages(10));
        // The queue is cleared before unpausing, so nothing queued here runs in later tests.
        uploads.removeCallbacksAndMessages(null);
        shadowOf(uploadLooper).unPause();
    }
}
