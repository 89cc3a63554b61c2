/*
 * Computes the part of an activity's screen that is clear of a display cutout, and whether a
 * cutout exists. On API 28 and above both answers come from the platform DisplayCutout, read from
 * the decor view's root window insets. On API 26 and 27 they come from a NotchBaseChecker chosen
 * by device brand, and below 26 no cutout is assumed. getSafeRect starts from the visible display
 * frame and moves each edge inward by the cutout inset. The static entry points go through the
 * stateless INSTANCE built in the static block.
 */
package ad.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.trackers.display.cutout.vendor.PropertyNotchChecker;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import runtime.internal.checks.NullChecks;

public final  class NotchHelper  {
    public static final NotchHelper INSTANCE;

    // Visible display frame shrunk by the cutout insets reported for this device.
    public static final  Rect getSafeRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NullChecks.checkParameterNotNull(activity, StringDecoder.decode(new byte[] {}, 25));
        NotchHelper instance = INSTANCE;
        Rect safeRect = instance.getVisibleFrame(activity);
        Rect rect;
        int sdkInt = Build.VERSION.SDK_INT;
        // Version checks keep the API 28 and API 26 methods off older devices. Below 26 a zero
        // Rect makes the edge adjustment below a no-op.
        if (sdkInt >= 28) {
            rect = instance.getCutoutRectApi28(activity);
        } else if (sdkInt >= 26) {
            rect = instance.getCutoutRectApi26(activity);
        } else {
            rect = new Rect(0, 0, 0, 0);
        }
        // Left and top move inward by adding, right and bottom by subtracting: a frame (0, 0,
        // 1080, 2340) with a top inset of 80 becomes (0, 80, 1080, 2340).
        safeRect.left += rect.left;
        safeRect.top += rect.top;
        safeRect.right -= rect.right;
        safeRect.bottom -= rect.bottom;
        return safeRect;
    }
    
    public static final  boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NullChecks.checkParameterNotNull(activity, StringDecoder2.decode(new byte[] {}, 95));
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            // A null platform cutout means no notch; missing root insets throw instead of
            // returning false.
            return INSTANCE.getDisplayCutout(activity) != null;
        } else if (sdkInt >= 26) {
            return INSTANCE.getRomChecker().hasNotch(activity);
        } else {
            return false;
        }
    }
    
    public final String getBrand() {
        String brand = Build.BRAND;
        NullChecks.checkValueNotNull(brand, StringDecoder2.decode(new byte[] {}, 219));
        return brand;
    }
    
    @RequiresApi(
            api = 28
    )
    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        NullChecks.checkValueNotNull(window, StringDecoder2.decode(new byte[] {}, 36));
        View decorView = window.getDecorView();
        NullChecks.checkValueNotNull(decorView, StringDecoder.decode(new byte[] {}, 65));
        // getRootWindowInsets returns null while the view is not attached to a window, so calling
        // this too early ends in the exception below.
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, 223));
        } else {
            DisplayCutout cutout = insets.getDisplayCutout();
            return cutout;
        }
    }
    
    @RequiresApi(
            api = 26
    )
    public final Rect getCutoutRectApi26(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NotchBaseChecker checker = getRomChecker();
        // An empty Rect when there is no notch leaves getSafeRect's frame unchanged.
        return checker.hasNotch(activity) ? checker.getCutoutRect(activity) : new Rect();
    }
    
    @RequiresApi(
            api = 28
    )
    public final Rect getCutoutRectApi28(Activity activity) {
        DisplayCutout cutout = getDisplayCutout(activity);
        Rect rect;
        if (cutout == null) {
            rect = new Rect();
        } else {
            // These are inset widths measured from each edge, not coordinates, matching how
            // getSafeRect applies them.
            rect = new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
        }

        return rect;
    }
    
    // Picks a brand-specific checker, falling back to the base one.
    @RequiresApi(
            api = 26
    )
    public final NotchBaseChecker getRomChecker() {
        String brand = this.getBrand();
        
        // Locale.ROOT makes the uppercasing independent of the user's language, so brand matching
        // gives the same result on every device.
        Locale locale = Locale.ROOT;
        NullChecks.checkValueNotNull(locale, StringDecoder2.decode(new byte[] {}, 83));
        if (brand == null) {
            throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 90));
        } else {
            String upperBrand = brand.toUpperCase(locale);
            NullChecks.checkValueNotNull(upperBrand, StringDecoder2.decode(new byte[] {}, 167));
            // The hash picks a candidate case cheaply; equals inside each case guards against
            // another brand sharing that hash.
            switch(upperBrand.hashCode()) {
                case -1706170181:
                    if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 95)) ) {
                        return new PropertyNotchChecker();
                    }
                    break;
                case 2141820391:
                    if (upperBrand.equals(StringDecoder2.decode(new byte[]{}, 167))) {
                        return new ReflectiveRomProvider();
                    }
                    break;
                case 2432928:
                    if (upperBrand.equals(StringDecoder2.decode(new byte[]{}, 182))) {
                        return new FeatureNotchChecker();
                    }
                    break;
                case 2634924:
                    if (upperBrand.equals(StringDecoder.decode(new byte[]{}, 49))) {
                        return new ReflectiveNotchChecker();
                    }
            }

            // Reached for unknown brands and for hash matches that fail equals.
            return new NotchBaseChecker();
        }
    }
    
    public final Rect getVisibleFrame(Activity activity) {
        Rect rect = new Rect();
        Window window = activity.getWindow();
        NullChecks.checkValueNotNull(window, StringDecoder2.decode(new byte[] {}, 74));
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect;
    }

    static {
        NotchHelper instance = new NotchHelper();
        INSTANCE = instance;
    }
}
