package app.ads.host.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.view.AdViewBase;
import app.ads.host.AdInitResult;

/**
 * What an ad view is built from: the request, the view or container a format prepared, its bitmap, the ad
 * object and labels. AdViewContext fills it in.
 */
public abstract class ViewRequest {
    public Context context;
    public AdInitResult request;
    public View view;
    public Callback callback;
    public Handler handler;
    public String timer;
    public String maxAge;
    public String deadline;
    public String fallbackUrl;
    public String label;
    public List<String> imageUrls = new ArrayList<>();
    public Listener listener;
    public Bitmap bitmap;
    public Object instance;
    public AdViewBase.LayoutCallback layoutCallback;

    public ViewRequest(Context context, AdInitResult request) {
        this.context = context;
        this.request = request;
    }

    public abstract View getView();

    public abstract String getTimer();

    public abstract String getMaxAge();

    public abstract String getMaxAgeValue();

    public interface Callback {
    }

    public interface Handler {
    }

    public interface Listener {
    }
}
