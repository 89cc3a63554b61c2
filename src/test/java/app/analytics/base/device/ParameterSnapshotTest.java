package app.analytics.base.device;

import static org.junit.Assert.assertEquals;

import com.deviceinfo.DeviceInfo;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ParameterSnapshotTest {

    // MMKV is initialized once a process; each test starts a new application, so MMKV starts anew before and after
    @Before
    @After
    public void forgetMmkvRoot() {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", null);
    }

    @Test
    public void theMmkvCopyOfTheKeptUuidReadsBackAfterTheAppsStart() {
        String stored = ParameterSnapshot.getInstance().getMmkvValue();
        assertEquals(DeviceInfo.readStoredId(), stored);
        assertEquals(stored, ParameterSnapshot.getInstance().getMmkvValue());
    }
}
