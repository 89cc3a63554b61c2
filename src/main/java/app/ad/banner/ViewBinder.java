package app.ad.banner;

import android.view.View;

import sdk.ads.core.view.binder.AdViewBinder;

// The view binder under the name the banner view uses
public class ViewBinder extends AdViewBinder {
    public ViewBinder(View root) {
        super(root);
    }

    public void bindMediaView(int id) {
        setMediaId(id);
    }

    public void bindLogoLayout(int id) {
        setLogoId(id);
    }
}
