/*
 * Holds the state of one embedded native ad, and ContextInfoProvider.openEmbedded hands it to the
 * ad manager. Most members are getters and setters over fields inherited from ViewRequest: the
 * view, the init request, the timing strings, the image URLs, the bitmap, the listener and an
 * opaque instance. Only the image field is declared here. Several getters are aliases that return
 * the same field under another name. applyLayout and addLayout place the view, and release clears
 * the references it holds once the ad closes.
 */
package app.ads.host.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ads.core.host.AdRequest;
import app.ads.core.view.AdViewBase;
import app.ads.host.AdInitResult;
import app.ads.nativead.NativeAdView;

public class AdViewContext extends ViewRequest {

    public AdViewContext(Context context, AdInitResult request) {
        super(context, request);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public AdInitResult getRequest() {
        return request;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    @Override
    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }
    
    /**
     * Returns the deadline field, not maxAge. setDeadline is the matching setter.
     */
    @Override
    public String getMaxAgeValue() {
        return deadline;
    }
    
    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }
    
    public void setLabel(String label) {
    	this.label = label;
    }

    /**
     * Appends to the current list instead of replacing it, so repeated calls pile up entries and
     * keep duplicates. A null argument throws.
     */
    public void addImageUrls(List<String> imageUrls) {
    	this.imageUrls.addAll(imageUrls);
    }

    public void setListener(Listener listener) {
    	this.listener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
    	this.bitmap = bitmap;
    }

	public Object getInstance() {
		return this.instance;
	}

	public void setInstance(Object instance) {
		this.instance = instance;		
	}

	public AdViewBase.LayoutCallback getLayoutCallback() {
		return this.layoutCallback;
	}

	public void setLayoutCallback(AdViewBase.LayoutCallback layoutCallback) {
		this.layoutCallback = layoutCallback;
	}

	// The ad's image once loaded (the logo is bitmap)
	public Bitmap image;

	/**
	 * Returns the same object as getRequest.
	 */
	public AdInitResult getResult() {
		return request;
	}

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public String getFallbackUrl() {
		return fallbackUrl;
	}

	/**
	 * getPaths and getUrl are aliases for getImageUrls and getFallbackUrl.
	 */
	public List<String> getPaths() {
		return getImageUrls();
	}

	public String getUrl() {
		return getFallbackUrl();
	}

	// The native ad's error and status are its request's (an AdRequest, as the native dispatch casts it)
	public String getError() {
		return ((AdRequest) request).error;
	}

	public String getState() {
		// Throws ClassCastException if the request is not an AdRequest, just as getError does.
		return ((AdRequest) request).getStatus();
	}

	public String getSourceText() {
		return label;
	}

	/**
	 * There are two separate bitmaps. bitmap is set by setBitmap, while image is set by
	 * cacheBitmap and read by getImageView.
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

	public Bitmap getImageView() {
		return image;
	}

	public void cacheBitmap(Bitmap image) {
		this.image = image;
	}

	// Lays the ad's view out with the params of the view it follows
	public void applyLayout(NativeAdView adView, String layoutName, FrameLayout.LayoutParams params) {
		// Copies params into a new FrameLayout.LayoutParams so the view does not share the
		// caller's object. It does nothing when the view or params is null.
		if (view != null && params != null) {
			view.setLayoutParams(new FrameLayout.LayoutParams(params));
		}
	}

	// Puts the ad's view into the group it follows
	public void addLayout(ViewGroup group, String layoutName, ViewGroup.LayoutParams params) {
		// Adds the view only when it has no parent, because addView throws IllegalStateException
		// for a view that already has one. The group must be non-null whenever the view is
		// parentless.
		if (view != null && view.getParent() == null) {
			group.addView(view, params);
		}
	}

	// Drops what the closed view held
	public void release() {
		// Clears only these five references. The request, callbacks and strings stay, and the view
		// is not removed from any parent group.
		view = null;
		image = null;
		bitmap = null;
		instance = null;
		listener = null;
	}

}
