/*
 * Checks how the analytics facade fans calls out to its providers and on to the analytics SDK,
 * whose classes record each call as an Object array that begins with the method name. Before each
 * test, setUp clears the MobclickAgent and UMGameAgent lists. The start test reads UMConfigure's
 * list instead, which setUp leaves alone, because the application fills it while it starts.
 */
package com.dh.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.oblavio.AnalyticsFacade;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    /**
     * Clears the recorded calls of both agents, so each test sees only its own calls.
     */
    @Before
    public void clearSdk() {
        MobclickAgent.calls.clear();
        UMGameAgent.calls.clear();
    }

    @Test
    public void facadeEventReachesEveryProviderAndTheSdkWithItsParameters() {
        HashMap<String, String> params = new HashMap<>();
        params.put("map", "forest");
        AnalyticsFacade.eventWithParams("level_up", params);

        List<Map<?, ?>> sent = new ArrayList<>();
        for (Object[] call : MobclickAgent.calls) {
            // Only onEventObject calls for level_up count; index 2 is the event name and index 3
            // the parameter map.
            if ("onEventObject".equals(call[0]) && "level_up".equals(call[2])) {
                sent.add((Map<?, ?>) call[3]);
            }
        }
        // Two providers forward the event, so the SDK receives it twice, each time with the map
        // entry intact.
        assertEquals(2, sent.size());
        for (Map<?, ?> sentParams : sent) {
            assertEquals("forest", sentParams.get("map"));
        }
    }

    @Test
    public void signInReachesTheSdkAsProviderThenPlayerId() {
        AnalyticsFacade.profileSignInWithName("puid-9", "wechat");
        // The SDK receives the provider before the player id, the reverse of the facade's argument
        // order, and the call is made only once.
        assertArrayEquals(new Object[]{"onProfileSignIn", "wechat", "puid-9"}, MobclickAgent.calls.get(0));
        assertEquals(1, MobclickAgent.calls.size());
    }

    @Test
    public void theAppStartsTheSdkWithoutAChannelOfItsOwn() {
        // set by the application's start (pre-init, then init); the SDK then takes the channel of its manifest entry
        List<String> steps = new ArrayList<>();
        // Only preInit and init entries are checked, and comparing them as a set ignores their
        // order and how often each occurs.
        for (Object[] call : UMConfigure.calls) {
            if ("preInit".equals(call[0]) || "init".equals(call[0])) {
                steps.add((String) call[0]);
                assertNull(call[3]);
            }
        }
        assertEquals(set("preInit", "init"), new HashSet<Object>(steps));
    }

    @Test
    public void payTypesAreConvertedOnlyByTheProviderThatConvertsThem() {
        // Each expected set holds the source values the SDK receives: source 5 arrives as 5 and
        // 25, source 120 as 120 and 70, and source 200 as 200 and 1.
        assertEquals(set(25, 5), paySources(5));
        assertEquals(set(70, 120), paySources(120));
        assertEquals(set(1, 200), paySources(200));
    }

    private static Set<Object> paySources(int source) {
        UMGameAgent.calls.clear();
        AnalyticsFacade.pay2(6.0, 60.0, source);
        Set<Object> sources = new HashSet<>();
        for (Object[] call : UMGameAgent.calls) {
            assertEquals("pay", call[0]);
            // Index 3 of each pay call is the source; because a set drops duplicates, two
            // providers passing the same value would show up as one.
            sources.add(call[3]);
        }
        return sources;
    }

    private static Set<Object> set(Object... values) {
        Set<Object> set = new HashSet<>();
        for (Object value : values) {
            set.add(value);
        }
        return set;
    }
}
