package app.ads.core.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an ad's view (the container a format prepared) in a layer and tells the format's layout callback,
 * once, when it has been laid out there.
 */
public class AdViewWrapper extends FrameLayout {
    private final View container;
    private AdViewBase.LayoutCallback layoutCallback;

    public AdViewWrapper(Context context, View container, AdViewBase.LayoutCallback layoutCallback) {
        super(context);
        this.container = container;
        this.layoutCallback = layoutCallback;
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContainer() {
        return container;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        AdViewBase.LayoutCallback callback = layoutCallback;
        if (callback != null) {
            layoutCallback = null;
            List<View> views = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                views.add(getChildAt(i));
            }
            callback.onLayout(this, views, (LayoutParams) getLayoutParams());
        }
    }
}
