package u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import core.platform.util.util.common.ActivityTracker;

@RunWith(RobolectricTestRunner.class)
public class ActivityProviderTest {

    // The application registers the provider; a destroyed activity is no longer current nor top.
    @Test
    public void forgetsADestroyedActivity() {
        ActivityProvider provider = ActivityProvider.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), provider.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), provider.getCurrentActivity());
        assertSame(second.get(), ActivityTracker.getInstance().getActivity());

        second.pause().stop().destroy();
        assertSame(first.get(), provider.getCurrentActivity());
        assertSame(first.get(), provider.getTopActivity());

        first.pause().stop().destroy();
        assertNotSame(first.get(), provider.getCurrentActivity());
        assertNotSame(first.get(), provider.getTopActivity());
    }
}
