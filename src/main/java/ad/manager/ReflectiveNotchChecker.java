/*
 * Decides whether the screen has a cutout by reflectively calling a method that takes an int flag
 * and returns a Boolean, and hasNotch reports true if either of two flags is supported. A missing
 * class or method counts as unsupported, while access and invocation errors reach the caller.
 */
package ad.manager;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import support.lang.checks.CutoutSystemHelper;

/**
 * 判断刘海屏 类型判断失败解析失败直接false
 */
public final class ReflectiveNotchChecker extends NotchBaseChecker {
    /**
     * @param context 上下文
     * @return true刘海屏 false非刘海屏
     * @throws IllegalAccessException    反射调用失败
     * @throws InvocationTargetException 反射调用失败
     */
    @Override
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        CutoutSystemHelper.checkParameter(context, StringDecoder.decode(new byte[]{}, 255));
        // The non-short-circuit | runs both checks even when the first is true, so either one may
        // throw.
        return isFlagSupported(32) | isFlagSupported(8);
    }

    /**
     * 反射判断
     */
    @SuppressLint("PrivateApi")
    public final boolean isFlagSupported(int flag) throws IllegalAccessException, InvocationTargetException {
        try {
            Class<?> StackTraceClass = Class.forName(StringDecoder.decode(new byte[]{}, 166));
            CutoutSystemHelper.checkExpressionValue(StackTraceClass, StringDecoder2.decode(new byte[]{}, 196));
            Method method = StackTraceClass.getMethod(StringDecoder2.decode(new byte[]{}, 248),
                    int.class);
            // The Class object is passed as the receiver, which invoke ignores when the method is
            // static.
            Object object = method.invoke(StackTraceClass, flag);
            if (object != null) {
                return (Boolean) object;
            } else {
                // A null result is thrown instead of read as false, and a non-Boolean result fails
                // the cast with ClassCastException.
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, 186));
            }
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

}
