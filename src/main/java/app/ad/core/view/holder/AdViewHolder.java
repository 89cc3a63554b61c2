package app.ad.core.view.holder;

import android.view.View;

import sdk.ads.core.view.binder.AdViewBinder;

// The view binder under the name the interstitial view uses; bindId binds its media view
public class AdViewHolder extends AdViewBinder {
    public AdViewHolder(View root) {
        super(root);
    }

    public void bindId(int id) {
        setMediaId(id);
    }
}
