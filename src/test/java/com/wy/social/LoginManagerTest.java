/*
 * Tests LoginManager. In the first test, after activityOnCreate and an agent loaded by reflection,
 * login with a key that already has user info passes that map to the listener, while a key without
 * info gets a null reply. The second test checks how a fresh instance hands the wx appid to
 * registered callbacks.
 */
package com.wy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.bridge.listener.Callback;
import app.bridge.listener.Reply;
import app.bridge.listener.ResultListener;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    // Each answer a listener got, as the map it hands out (or null for no reply).
    private final BlockingQueue<Object> answers = new ArrayBlockingQueue<Object>(4);
    /**
     * Each reply is turned into a map by reply.reply with a fresh HashMap, and null becomes the
     * "no reply" marker. The queue holds four answers, and add throws if it is full.
     */
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onResult(Reply reply) {
            answers.add(reply == null ? "no reply" : reply.reply(new HashMap<String, String>()));
        }
    };

    @Test
    public void loginThroughTheManagerReachesTheListenerWithTheAgentsReply() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager manager = LoginManager.getInstance();
        manager.activityOnCreate(activity);
        // The agent tag's name in the asset is a hidden string, so the asset's agent is handed to the manager's loader here.
        ReflectionHelpers.callInstanceMethod(manager, "loadAgent",
                ReflectionHelpers.ClassParameter.from(String.class, "com.union.agent.SocialAgent"));

        HashMap<String, String> account = new HashMap<String, String>();
        account.put("openid", "u-42");
        // The info is stored under key 1 before login(1), so the reply can carry it.
        manager.setUserInfo(1, account);
        manager.login(1, listener);

        // poll waits up to 5 seconds because the reply may come from another thread; a timeout
        // gives null and fails the equality.
        assertEquals(account, answers.poll(5, TimeUnit.SECONDS));
        assertEquals(account, manager.getLoginResult(1));
        assertEquals(account, manager.getUserInfo(1));
        // There is no assertion on this call; it only has to return without throwing.
        manager.askPeopleForSomething(7, new String[]{"android.permission.INTERNET"}, "t", "m", 1);

        // Key 2 has no stored info, so the listener receives null.
        manager.login(2, listener);
        assertEquals("no reply", answers.poll(5, TimeUnit.SECONDS));
        assertNull(manager.getUserInfo(2));
    }

    @Test
    public void wxAppidReachesCallbacksRegisteredBeforeAndAfterIt() {
        final List<String> got = new ArrayList<String>();
        Callback callback = new Callback() {
            @Override
            public void onResult(String value) {
                got.add(value);
            }
        };
        // Both early registrations receive wx-1, so duplicates are kept. wx-2 reaches neither of
        // them, so a callback fires once; the late registration gets wx-2 at once, giving [wx-1,
        // wx-1, wx-2].
        LoginManager manager = new LoginManager();
        manager.registerWxConfigCallback(callback);
        manager.registerWxConfigCallback(callback);
        manager.setWxAppid("wx-1");
        manager.setWxAppid("wx-2");
        manager.registerWxConfigCallback(callback);

        assertEquals(Arrays.asList("wx-1", "wx-1", "wx-2"), got);
    }
}
