/*
 * Tests two behaviours of TrackerHub. Play timers in its callbacks map are released only when the
 * name stored in the channel info matches the activity reported as changed. Events sent before
 * init are held and passed on to the analytics agent once init runs. The agent records calls in a
 * static list, which the second test clears first, along with the report task singleton.
 */
package app.event.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.event.base.config.channel.ChannelInfo;
import app.event.impl.report.ReportTask;

@RunWith(RobolectricTestRunner.class)
public class TrackerHubTest {

    @Test
    public void timersAreReleasedOnlyWhenTheConfiguredActivityIsOnTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrackerHub hub = new TrackerHub();
        final int[] released = {0};
        // Counts onRelease calls through a one-element array, since the anonymous class cannot
        // assign a local int.
        hub.callbacks.put(1, new PlayTimer() {
            @Override
            public void onRelease() {
                released[0]++;
            }
        });

        // The stored value is compared with the activity's local class name; a different name
        // leaves the timer unreleased.
        ChannelInfo.getChannelId().storedAppId = "some.OtherActivity";
        hub.onActivityChanged(activity);
        assertEquals(0, released[0]);

        ChannelInfo.getChannelId().storedAppId = activity.getLocalClassName();
        hub.onActivityChanged(activity);
        assertEquals(1, released[0]);
    }

    @Test
    public void eventsWaitForInitAndThenReachTheSdk() {
        // Resets shared static state so events and a report task left by earlier tests cannot leak
        // in.
        ReportTask.instance = null;
        MobclickAgent.calls.clear();
        HashMap<String, String> data = new HashMap<>();
        data.put("minutes", "12");
        TrackerHub hub = new TrackerHub();

        hub.event("play_time", data);
        assertEquals(0, MobclickAgent.calls.size());

        hub.init();
        assertEquals(1, MobclickAgent.calls.size());
        Object[] call = MobclickAgent.calls.get(0);
        // A recorded call holds the event name at index 2 and the parameter map at index 3.
        assertEquals("play_time", call[2]);
        assertEquals("12", ((Map<?, ?>) call[3]).get("minutes"));
    }
}
