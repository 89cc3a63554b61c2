// Stand-in for the repackaged animation renderer's canvas helper, which cannot be had here: saves an offscreen
// layer over the given bounds with the given paint.
package com.xiaomi.ad.mediation.sdk;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CanvasUtils {
    public static int saveLayerCompat(Canvas canvas, RectF rect, Paint paint) {
        return canvas.saveLayer(rect, paint);
    }
}
