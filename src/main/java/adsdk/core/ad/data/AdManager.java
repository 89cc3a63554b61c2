package adsdk.core.ad.data;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.host.AdLayoutHost;
import app.ads.core.host.AdRequest;
import app.ads.host.AdHost;
import app.ads.host.core.ContextInfoProvider;
import app.ads.host.view.AdViewContext;
import app.ads.nativead.BaseAdView;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/**
 * The native requests, their data and the layer host as the native dispatch asks for them: the data the
 * bridge put through the native proxy, by request id; the requests dispatched so far; the current
 * activity's layers. (The layer host with its own request store, app.ads.core.host.AdManager, is meant
 * to take this place.)
 */
public class AdManager extends AdLayoutHost {
    public static final String KEY_GROUP = "group";

    private static AdManager instance;
    private final SparseArray<AdRequest> requests = new SparseArray<AdRequest>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The native data the bridge put for this request; the request is kept from here on. */
    public AdViewContext getNativeData(AdRequest request) {
        requests.put(request.getId(), request);
        Object data = ContextInfoProvider.getInstance().getData(request.getId());
        return data instanceof AdViewContext ? (AdViewContext) data : null;
    }

    public AdRequest getRequestById(int id) {
        AdRequest request = requests.get(id);
        if (request == null) {
            BaseAdView view = ContextInfoProvider.getInstance().timer.getBaseNativeViewById(id);
            request = view != null ? view.interval : null;
        }
        return request;
    }

    public List<AdRequest> getRequestsByGroup(String groupId) {
        List<AdRequest> list = new ArrayList<AdRequest>();
        for (int i = 0; i < requests.size(); i++) {
            if (groupId != null && groupId.equals(requests.valueAt(i).getParam(KEY_GROUP))) {
                list.add(requests.valueAt(i));
            }
        }
        return list;
    }

    /** Shows a request's view in the current activity's layer named by the view's label. */
    public AdHost getAdHost(AdRequest request) {
        return new AdHost() {
            @Override
            public void addADView(View adView, String type) {
                addView(adView, type);
            }

            @Override
            public Activity getActivity() {
                return ActivityProvider.getInstance().getCurrentActivity();
            }
        };
    }
}
