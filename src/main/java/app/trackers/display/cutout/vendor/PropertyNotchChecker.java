/*
 * Decides whether the screen has a notch by reading a string through a static method found by
 * reflection and comparing it with a fixed value. It also sizes the cutout from a dimension
 * resource looked up by name. callStringMethod turns every failure into its second argument, so
 * hasNotch never throws from reflection. getCutoutRect falls back to the inherited rectangle when
 * the resource is missing or zero.
 */
package app.trackers.display.cutout.vendor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.Method;

import ad.manager.NotchBaseChecker;

import app.strings.decoder.runtime.internal.SecondaryStringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder;
import support.checks.internal.CutoutSystemHelper;

public final class PropertyNotchChecker extends NotchBaseChecker {
    /**
     * Resolved once per instance; every callStringMethod call loads the class by this name.
     */
    public final String propertyClassName = StringDecoder.decode(new byte[]{}, 121);

    // Calls a static (String, String) method found by reflection; the second argument is returned on any failure.
    @SuppressLint("PrivateApi")
    public final String callStringMethod(String str, String str2) {
        CutoutSystemHelper.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, 237));
        CutoutSystemHelper.checkParameterNotNull(str2, SecondaryStringDecoder.decode(new byte[]{}, 227));
        Class cls;
        try {
            // A missing class lands in the catch below and yields str2 instead of propagating.
            cls = Class.forName(this.propertyClassName);
            CutoutSystemHelper.checkExpressionNotNull(cls, StringDecoder.decode(new byte[]{}, 216));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Throwable th) {
                // ignored
            }
            return str2;
        } catch (Throwable e) {
            return str2;
        }
        String methodName = SecondaryStringDecoder.decode(new byte[]{}, 86);
        try {
            Method method = cls.getMethod(methodName, String.class, String.class);
            CutoutSystemHelper.checkExpressionNotNull(method, StringDecoder.decode(new byte[]{}, 58));
            // The class object is passed as receiver, which Method.invoke ignores for a static
            // method; a non-static target makes invoke throw, and the catch below returns str2.
            Object invoke = method.invoke(cls, new Object[]{str, str2});
            if (invoke == null) {
                // A null return is turned into an exception so it reaches the same str2 fallback
                // as every other failure.
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 69));
            }
            return (String) invoke;
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Throwable th) {
                // ignored
            }
            return str2;
        } catch (Throwable e) {
            return str2;
        }
    }

    @Override
    public boolean hasNotch(Context context) {
        CutoutSystemHelper.checkParameterNotNull(context, SecondaryStringDecoder.decode(new byte[]{}, 19));
        String callStringMethod = callStringMethod(SecondaryStringDecoder.decode(new byte[]{}, 252),
                SecondaryStringDecoder.decode(new byte[]{}, 60));
        // True only when the looked-up value equals the expected constant; on any reflection
        // failure the default second argument is what gets compared.
        return CutoutSystemHelper.areEqual(callStringMethod, SecondaryStringDecoder.decode(new byte[]{}, 110));
    }

    @Override
    public Rect getCutoutRect(Context context) {
        CutoutSystemHelper.checkParameterNotNull(context, SecondaryStringDecoder.decode(new byte[]{}, 128));
        // getIdentifier returns 0 when no resource matches the name, type and package, and the
        // check below treats that as no size.
        int identifier = context.getResources()
                .getIdentifier(StringDecoder.decode(new byte[]{}, 28),
                        SecondaryStringDecoder.decode(new byte[]{}, 76),
                        SecondaryStringDecoder.decode(new byte[]{}, 244));
        int dimensionPixelSize = identifier > 0 ? context.getResources()
                .getDimensionPixelSize(identifier) : 0;
        // A zero size, from a missing resource or a zero-valued dimension, keeps the base class's
        // rectangle; otherwise the pixel size goes to getCutoutRectForRotation.
        return dimensionPixelSize == 0 ? super.getCutoutRect(context)
                : getCutoutRectForRotation(context, dimensionPixelSize);
    }
}
