/*
 * Checks the device id helpers and a URL opener. A random UUID is created on the first request and
 * stored, and later reads return it again, including reads through the DeviceInfo class in
 * com.device and the MMKV read; the second UUID getter gives a different value. The opener in
 * com.device.info reports false when no activity resolves a link, and it opens a market details
 * link for a package name.
 */
package com.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void uuidIsMadeOnceAndKept() {
        Application app = RuntimeEnvironment.getApplication();
        // Before any id exists, the stored read gives the empty string.
        assertEquals("", DeviceInfo.readStoredId());
        String uuid = DeviceInfo.getUniqueId();
        // 36 characters is the standard UUID text form: 32 hex digits and four hyphens.
        assertEquals(36, uuid.length());
        assertEquals(uuid, com.device.DeviceInfo.getUniqueId());
        assertEquals(uuid, DeviceInfo.readStoredId());
        assertEquals(uuid, DeviceInfo.getMmkvValue(app));
        assertNotEquals(uuid, DeviceInfo.getOrCreateUuid2());
        assertEquals(0, DeviceInfo.getStoredInt());
    }

    @Test
    public void openUrlIsFalseWhenNothingHandlesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.device.info.DeviceInfo.init(activity);
        // checkActivities(true) makes Robolectric throw when no activity resolves a started
        // intent, and openUrl must turn that into false.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(com.device.info.DeviceInfo.openUrl("https://127.0.0.1/page"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // With resolution checks off, the start goes through, and the recorded intent shows the
        // market details URI built from the package name.
        assertTrue(com.device.info.DeviceInfo.openUrlInAnyApp(activity.getPackageName()));
        assertEquals("market://details?id=" + activity.getPackageName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
