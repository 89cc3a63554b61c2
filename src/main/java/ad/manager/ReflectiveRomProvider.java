/*
 * Brand-specific notch checker that answers by calling static methods on vendor classes loaded
 * through the context's class loader. hasNotch returns the boolean from one such method.
 * getCutoutRect reads a notch flag and a size array and passes the height to the base class's
 * getCutoutRectForRotation.
 */
package ad.manager;

import android.content.Context;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import runtime.internal.checks.NullChecks;

public final class ReflectiveRomProvider extends NotchBaseChecker {

    // Calls a static boolean method of a vendor class loaded by name.
    public final boolean checkReflectively(Context context) throws IllegalAccessException, InvocationTargetException {
        try {
            // A missing class or method is logged and yields false. IllegalAccessException and
            // InvocationTargetException propagate, and a null result raises an uncaught
            // NullPointerException.
            Class<?> romClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 135));
            String methodName = StringDecoder.decode(new byte[]{}, 25);
            // The method is static, so the receiver passed to invoke is ignored.
            Object result = romClass.getMethod(methodName).invoke(romClass);
            if (result == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 10));
            }
            return (Boolean) result;
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        } catch(NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    @Override
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        NullChecks.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, 30));
        return checkReflectively(context);
    }
    
    @Override
    public Rect getCutoutRect(Context context) {
        NullChecks.checkParameterNotNull(context, StringDecoder2.decode(new byte[]{}, 230));

        // Any reflection failure leaves the size at zero.
        int notchHeight = 0;
        try {
            Class<?> romClass = context.getClassLoader().loadClass(StringDecoder.decode(new byte[]{}, 85));
            String hasNotchMethod = StringDecoder.decode(new byte[]{}, 143);
            Object hasNotchResult = romClass.getMethod(hasNotchMethod).invoke(romClass);
            if (hasNotchResult == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 229));
            }
            boolean hasNotch = (Boolean) hasNotchResult;

            String sizeMethod = StringDecoder2.decode(new byte[]{}, 198);
            Object sizeResult = romClass.getMethod(sizeMethod).invoke(romClass);
            if (sizeResult == null) {
                throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 117));
            }
            int[] array = (int[]) sizeResult;
            // Index 1 of the size array is used as the height, and only when the flag is true; an
            // array shorter than two elements falls into the catch-all with height 0.
            if (hasNotch) {
                notchHeight = Integer.parseInt(String.valueOf(array[1]));
            }
        } catch(ClassNotFoundException e) {
            e.printStackTrace();
        } catch(NoSuchMethodException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return getCutoutRectForRotation(context, notchHeight);
    }
}
