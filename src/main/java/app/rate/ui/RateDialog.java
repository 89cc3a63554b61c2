/*
 * Builds a dialog centred on screen from a layout resource, with its window size given in dp and
 * converted to pixels.
 */
package app.rate.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.rate.RateManager;

public class RateDialog extends Dialog {


    public RateDialog(Context context, float width, float height, int layoutResourceId, int style) {
        super(context, style);
        this.setContentView(layoutResourceId);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = RateManager.dpToPx(context, width);
        // A negative height is taken as a LayoutParams constant such as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) and copied unscaled.
        if (height < 0) {
            params.height = (int) height;
        } else {
            params.height = RateManager.dpToPx(context, height);
        }
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
