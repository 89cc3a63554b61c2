/*
 * Checks NotchHelper's cutout detection and safe rectangle against the window's visible display
 * frame, in a Robolectric activity with and without a display cutout.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class NotchHelperTest {

    private Activity start() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Rect visibleFrame(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame;
    }

    @Test
    public void safeAreaShrinksByTheCutoutInsets() throws Exception {
        Activity activity = start();
        android.view.ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        // Cutout insets are 5 left, 80 top, 7 right and 20 bottom, with an 80-pixel-tall bounding
        // box at the top edge.
        root.getInsetsController().getState().setDisplayCutout(new DisplayCutout(Insets.of(5, 80, 7, 20), null, new Rect(100, 0, 200, 80), null, null));
        // getWindowInsets(true) is called reflectively after the cutout is set and before the
        // helper is asked.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "getWindowInsets", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        Rect frame = visibleFrame(activity);

        assertTrue(NotchHelper.hasNotch(activity));
        // Each side moves in by its inset: a frame of 0,0,1080,1920 gives 5,80,1073,1900.
        assertEquals(new Rect(frame.left + 5, frame.top + 80, frame.right - 7, frame.bottom - 20),
                NotchHelper.getSafeRect(activity));
    }

    @Test
    public void withoutCutoutTheSafeAreaIsTheWholeFrame() throws Exception {
        Activity activity = start();

        assertFalse(NotchHelper.hasNotch(activity));
        // With no cutout the safe rectangle equals the visible frame unchanged.
        assertEquals(visibleFrame(activity), NotchHelper.getSafeRect(activity));
    }
}
