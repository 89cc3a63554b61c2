/*
 * Works out the screen area a display cutout covers, as a Rect of edge insets: getCutoutRect reads
 * a pixel height from a system dimension resource, and getCutoutRectForRotation puts that height
 * on the edge that matches the current display rotation. hasNotch here always reports no cutout.
 */
package ad.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import support.lang.checks.CutoutSystemHelper;

public class NotchBaseChecker {

    /**
     * @param context 上下文
     * @return true刘海屏 false非刘海屏
     * @throws IllegalAccessException    反射调用失败
     * @throws InvocationTargetException 反射调用失败
     */
    public boolean hasNotch(Context context) throws IllegalAccessException, InvocationTargetException {
        CutoutSystemHelper.checkParameter(context, StringDecoder2.decode(new byte[]{}, 154));
        // After validating the context the answer is fixed at false, so only a subclass override
        // can report a cutout.
        return false;
    }

    public final Rect getCutoutRectForRotation(Context context, int cutOutHeight) {
        CutoutSystemHelper.checkParameter(context, StringDecoder.decode(new byte[]{}, 96));
        Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, 48));

        if (systemService == null) {
            throw new NullPointerException(StringDecoder2.decode(new byte[]{}, 13));
        }
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        CutoutSystemHelper.checkExpressionValue(defaultDisplay, StringDecoder2.decode(new byte[]{}, 30));
        // Rotations 0 to 3 are quarter turns; the height becomes the top inset for 0, left for 1
        // and right for 3, so height 80 at rotation 1 gives Rect(80, 0, 0, 0).
        switch (defaultDisplay.getRotation()) {
            case 0:
                return new Rect(0, cutOutHeight, 0, 0);
            case 1:
                return new Rect(cutOutHeight, 0, 0, 0);
            case 2:
            default:
                // Rotation 2 and any unexpected value share this branch and produce no inset.
                return new Rect(0, 0, 0, 0);
            case 3:
                return new Rect(0, 0, cutOutHeight, 0);
        }
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getCutoutRect(Context context) {
        // 获取刘海屏信息
        CutoutSystemHelper.checkParameter(context, StringDecoder.decode(new byte[]{}, 35));
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 117));
        // getIdentifier returns 0 when no such resource exists, so the height falls back to 0 and
        // every rotation then gives an all-zero Rect.
        int cutOutHeight = resourceId > 0 ? context.getResources().getDimensionPixelOffset(resourceId) : 0;
        return getCutoutRectForRotation(context, cutOutHeight);
    }

}
