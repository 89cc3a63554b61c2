package app.config.layout;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits for a view added before its parent was laid out: once it has a width, lays it out again so that what
 * depends on the width (a media view's height) is measured against it.
 */
public class LayoutTagHelper {

    public static void awaitLayoutWidth(final View view) {
        if (view.getWidth() > 0) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    view.requestLayout();
                }
            }
        });
    }
}
