/*
 * Checks parts of the event tracker under Robolectric: how server addresses follow the manifest
 * settings and the cloud config, how RetryHandler delays uploads by priority and holds them back
 * while a check is pending, how the OAID is read from bound vendor services with a fallback, and
 * how the OAID binder proxies behave against local or failing binders. Setup hands the tracker the
 * application and grants INTERNET, because DeviceInfo.isRestricted bars network work when either
 * is missing. Vendor services are faked by registering local binders with the shadow application.
 * The OAID lookups run on a worker thread while the test thread idles the main looper, which
 * delivers the bindings.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.onetrack.cache.RetryHandler;
import com.xiaomi.onetrack.core.AppContextProvider;
import com.xiaomi.onetrack.util.ConfigManager;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.UrlProvider;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidControl;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidService2;
import com.xiaomi.onetrack.util.oaid.aidl.ITrackingService;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.OaidHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventUploadTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // DeviceInfo.isRestricted treats a null context from AppContextProvider as restricted, so
        // this init must come before any tracker call.
        AppContextProvider.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
    }

    private Bundle settings() {
        // The bundle is the one the package manager serves, so a putString on it changes what
        // later reads of the settings see, within the same test.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        assertTrue("the manifest carries the tracker's settings", metaData != null);
        return metaData;
    }

    /** Lets the app bind the component and get the local binder, as a vendor's service would answer. */
    private void bindable(ComponentName component, IBinder binder) {
        // OaidServiceConnection.bind binds new Intent().setComponent(component), which matches
        // this intent, so its onServiceConnected receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(component), component, binder);
    }

    /** Runs the OAID lookup off the main thread, as the tracker does, while the main thread delivers the binding. */
    private static String oaidFrom(OaidManager manager, Application app) throws Exception {
        // awaitBinder waits up to 3000 ms for a binder that only arrives once the main looper
        // runs, so the lookup must not run on the test thread.
        FutureTask<String> task = new FutureTask<>(() -> manager.getOaid(app));
        new Thread(task).start();
        long end = System.currentTimeMillis() + 10_000;
        // Idles the main looper every 5 ms for at most 10 s; if the task is still not done, get
        // throws a TimeoutException after one more second, and an exception from getOaid surfaces
        // as an ExecutionException.
        while (!task.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get(1, TimeUnit.SECONDS);
    }

    /**
     * Whether this fake reports OAID support is set by supported. The package-keyed getters echo
     * their argument behind a prefix, so a caller can see which package reached the service.
     */
    private static IDeviceIdService.Stub deviceIdService(boolean supported, String oaid) {
        return new IDeviceIdService.Stub() {
            public String getOaid() {
                return oaid;
            }

            public String getAaid() {
                return null;
            }

            public boolean isSupported() {
                return supported;
            }

            public String getVaidForPackage(String packageName) {
                return "vaid:" + packageName;
            }

            public String getAaidForPackage(String packageName) {
                return "aaid:" + packageName;
            }

            public IBinder asBinder() {
                return this;
            }
        };
    }

    @Test
    public void serverAddressesComeFromTheSettingUntilACloudConfigSetsThem() throws Exception {
        // Before any setting is changed, the config address is the one the test manifest yields.
        assertEquals("http://127.0.0.1:8090/onetrack/config", ConfigManager.getInstance().getConfigUrl());
        settings().putString(ConfigManager.SETTING_SERVER, "http://127.0.0.1:9/t");
        // the cloud config and the key store read the same addresses under their own names
        assertEquals("http://127.0.0.1:9/t/config", ServerConfig.getInstance().getConfigUrl());
        assertEquals("http://127.0.0.1:9/t/secret_key", UrlProvider.getInstance().getSecretKeyUrl());

        // A cloud config replaces only the upload address; the config address still follows the
        // setting.
        ConfigManager.getInstance().applyConfig(new JSONObject().put(ConfigManager.KEY_UPLOAD_URL, "http://127.0.0.1:9/u"));
        assertEquals("http://127.0.0.1:9/u", ConfigManager.getInstance().getUploadUrl());
        assertEquals("http://127.0.0.1:9/t/config", ConfigManager.getInstance().getConfigUrl());
    }

    @Test
    public void uploadsWaitTheirPriorityIntervalAndNoneIsQueuedWhileACheckBacksOff() {
        // While the looper is paused, delayed messages run only when idleFor advances the shadow
        // clock.
        shadowOf(Looper.getMainLooper()).pause();
        RetryHandler handler = new RetryHandler(Looper.getMainLooper());
        try {
            handler.scheduleMessage(1, false);
            assertTrue(handler.hasMessages(1));
            // After 14 s the priority-1 message is still queued; one more second reaches its 15 s
            // delay and it runs.
            shadowOf(Looper.getMainLooper()).idleFor(14, TimeUnit.SECONDS);
            assertTrue("priority 1 waits the second interval (15 s)", handler.hasMessages(1));
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            assertFalse(handler.hasMessages(1));

            // a failed upload leaves a check pending: new requests are not queued until it has run
            handler.sendEmptyMessageDelayed(1000, 10_000);
            handler.scheduleMessage(0, true);
            assertFalse(handler.hasMessages(0));
        } finally {
            // The main looper is shared within the test, so leftover messages are cleared here.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Test
    public void readsTheOaidFromTheBoundVendorService() throws Exception {
        ComponentName component = new ComponentName("com.example.ids", "com.example.ids.IdService");
        settings().putString(OaidHelper.SETTING_SERVICE, component.flattenToString());
        bindable(component, deviceIdService(true, "oaid-from-service"));

        assertEquals("oaid-from-service", oaidFrom(new OaidManager(), app));
        // The shadow records the connection as unbound once the lookup has finished with the
        // service.
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() > 0);
    }

    @Test
    public void fallsBackToTheOaidControlServiceWhenTheFirstDoesNotSupportOaid() throws Exception {
        ComponentName first = new ComponentName("com.example.ids", "com.example.ids.IdService");
        ComponentName second = new ComponentName("com.example.oaid", "com.example.oaid.OaidService");
        settings().putString(OaidHelper.SETTING_SERVICE, first.flattenToString());
        settings().putString(FallbackOaidHelper.SETTING_SERVICE, second.flattenToString());
        // This service reports no OAID support, so the manager must go on to the fallback service.
        bindable(first, deviceIdService(false, "unsupported"));
        List<Integer> calls = new ArrayList<>();
        // A raw binder answering by transaction code: code 2 returns 0 for supported, code 3
        // returns the OAID, and any other code returns only the no-exception header. The calls
        // list records the order of the codes.
        Binder control = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                calls.add(code);
                reply.writeNoException();
                if (code == 2) {
                    reply.writeInt(0); // 0: supported
                } else if (code == 3) {
                    reply.writeString("oaid-fallback");
                }
                return true;
            }
        };
        bindable(second, control);

        OaidManager manager = new OaidManager();
        assertEquals("oaid-fallback", oaidFrom(manager, app));
        assertEquals(List.of(2, 3, 6), calls);
        // the OAID is kept: the services are not asked again
        assertEquals("oaid-fallback", oaidFrom(manager, app));
        // The second lookup reuses the kept OAID, so no new transaction is recorded.
        assertEquals(3, calls.size());
    }

    @Test
    public void oaidService2ServesARemoteBinder() {
        IOaidService2.Stub local = new IOaidService2.Stub() {
            public String getOaid() {
                return null;
            }

            public IBinder asBinder() {
                return this;
            }
        };
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-2");
                return true;
            }
        };
        // asInterface on a binder other than the stub itself yields a proxy, so the result comes
        // from the remote binder's reply and not from the local getOaid's null.
        assertEquals("oaid-2", local.asInterface(remote).getOaid());
    }

    @Test
    public void oaidProxiesRecycleTheirParcelsOnceWhenTheServiceHasDied() {
        Binder died = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws DeadObjectException {
                // Plays a service whose process has died.
                throw new DeadObjectException();
            }
        };
        ShadowLog.clear();
        // Each proxy call turns the failed transaction into a null result instead of throwing.
        assertEquals(null, new IOaidService2.Proxy(died).getOaid());
        IOaidControl control = new IOaidControl.Stub.Proxy(died);
        assertEquals(null, control.getOaid());
        control.release();
        // The test fails if these calls wrote any log entry at ASSERT level.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.type == android.util.Log.ASSERT);
        }
    }

    @Test
    public void deviceIdServiceIsAskedForTheGivenPackage() {
        // The proxy parcels its calls into the local stub's onTransact, so the package name makes
        // a full round trip through the parcels.
        IDeviceIdService proxy = new IDeviceIdService.Stub.Proxy(deviceIdService(true, "oaid"));
        assertEquals("vaid:com.example.app", proxy.getVaidForPackage("com.example.app"));
        assertEquals("aaid:com.example.app", proxy.getAaidForPackage("com.example.app"));
    }

    @Test
    public void trackingServiceAsksWhetherTrackingIsOnWithItsOwnCall() {
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid-t");
                } else {
                    // Every code other than 1, including the tracking query, is answered with 0,
                    // which the proxy reads as tracking enabled.
                    reply.writeInt(0);
                }
                return true;
            }
        };
        ITrackingService.Proxy proxy = new ITrackingService.Proxy(remote);
        assertEquals("oaid-t", proxy.getOaid());
        assertTrue(proxy.isTrackingEnabled());
    }
}
