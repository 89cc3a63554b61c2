package app.trackers.sdk.ad.render;

import android.view.View;

import sdk.ads.core.view.binder.AdViewBinder;

// The view binder under the name the layout banner view uses
public class ViewBinder extends AdViewBinder {
    public ViewBinder(View root) {
        super(root);
    }

    public void setLogoContainerId(int id) {
        setLogoId(id);
    }
}
