package adsdk.core.ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.host.AdManager;
import app.ad.core.view.banner.InterstitialAdView;
import app.ads.core.host.AdRequest;
import app.ads.host.AdHost;
import app.ads.host.view.AdViewContext;
import app.ads.nativead.BaseAdView;

/**
 * The combined view of a group of native ads: one interstitial view per request of the group, side by side,
 * shown together and closed together.
 */
public class GameAdView extends BaseAdView {
    public String groupId;
    public LinearLayout row;
    public List<BaseAdView> children = new ArrayList<BaseAdView>();

    public GameAdView(Context context, String groupId) {
        super(context, (AdViewContext) null);
        this.groupId = groupId;
        row = new LinearLayout(context);
        addView(row);
        for (AdRequest request : AdManager.getInstance().getRequestsByGroup(groupId)) {
            AdViewContext data = AdManager.getInstance().getNativeData(request);
            if (data != null) {
                BaseAdView child = new InterstitialAdView(context, data);
                children.add(child);
                row.addView(child, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public boolean isAdValid() {
        return !children.isEmpty();
    }

    // The group has no request of its own: shown as soon as it is bound
    @Override
    public void bindAd(AdHost adHost) {
        if (getParent() == null) {
            showAd(adHost, getAdLabel());
        }
    }

    @Override
    public String getAdLabel() {
        return groupId;
    }

    @Override
    public void setMediaViewParams(View mediaView) {
    }

    @Override
    public void setImageViewParams(Bitmap bmp) {
    }

    @Override
    public void close() {
        for (BaseAdView child : children) {
            child.close();
        }
        super.close();
    }
}
