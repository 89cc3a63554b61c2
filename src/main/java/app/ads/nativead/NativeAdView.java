/*
 * Provides a FrameLayout base for native ads: subclasses build and render the views, while this
 * class holds the ad state and handles teardown. The constructor pulls the bound result, request
 * and ad info out of an AdViewContext, and only then asks the subclass to build its views. bindAd
 * renders only while a result is bound and the view has no parent yet. close runs the full
 * teardown: it notifies the close listener, reports or destroys the ad, and clears the shared
 * fields so that later bindAd and canShowAd calls fail.
 */
package app.ads.nativead;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.AdStateListener;
import app.ads.core.host.AdRequest;
import app.ads.host.view.AdViewContext;
import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import app.asset.loader.LogHelper;
import app.asset.tracker.ActivityTracker;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import sdk.ads.core.model.AdInfo;
import sdk.ads.core.view.binder.AdViewBinder;

/**
 * Abstract base class for custom native ad views
 */
public abstract class NativeAdView extends FrameLayout implements NativeAdCallback {

    /**
     * Set only by the constructor when the context yields a result, and cleared by close; whether
     * it is null gates both canShowAd and bindAd.
     */
    public AdInitResult boundView;
    public Animator animator;
    public Bitmap adImage;
    public AdViewContext adViewContext;
    public List<View> attachedViews = new ArrayList<>();
    public AdStateListener.Params anchor;
    public boolean closed;
    public List<AdViewContext> adItems;
    public List<View> nestedViews = new ArrayList<>();
    public OnCloseListener closeListener;
    // The bound request as native request, the ad's data, the binder of the views, and the state of its image
    public AdRequest interval;
    public AdInfo adObject;
    public AdViewBinder viewBinder;
    public boolean imageApplied;
    public boolean isLoading;
    public String layoutName;

    /**
     * Constructor for programmatic instantiation
     */
    public NativeAdView(@NonNull Context context, AdViewContext adViewContext) {
        this(context, null, adViewContext);
    }

    /**
     * Constructor with attributes
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdViewContext adViewContext) {
        this(context, attrs, 0, adViewContext);
    }

    /**
     * Constructor with style
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdViewContext adViewContext) {
        super(context, attrs, defStyleAttr);
        this.adViewContext =adViewContext;
        // The context is stored even when it has no result, but then the bound fields stay null
        // and initViews is skipped, so canShowAd reports false and bindAd returns early.
        if (adViewContext!=null && adViewContext.getResult()!=null){
            this.adViewContext =adViewContext;
        this.boundView = adViewContext.getResult();
        if (boundView instanceof AdRequest) interval = (AdRequest) boundView;
        if (adViewContext.getInstance() instanceof AdInfo) adObject = (AdInfo) adViewContext.getInstance();
        // This runs from the base constructor, so the subclass's own field initializers have not
        // run yet when initViews executes.
        initViews();
        }
    }


    public abstract void initViews();

    /**
     * Set ad resources from AdHost (headline, text, images, etc.)
     */
    public abstract void setAdResources(AdHost adHost);

    /**
     * Keeps only the listener's params, so a null listener leaves anchor null, and close clears it
     * again.
     */
    public void setCallback(AdStateListener listener) {
        this.anchor = listener != null ? listener.getParams() : null;
    }

    public abstract boolean isAdValid();

    public abstract void renderAd(AdHost adHost);

    public abstract String getAdLabel();

    public abstract void setMediaViewParams(View mediaView);

    public abstract void setImageViewParams(Bitmap bmp);

    public void populateView(AdInfo adInfo, String imageUrl) {
        this.adObject = adInfo;
    }

    public abstract void showAd(AdHost adHost, String adLabel);

    public abstract void applyLayoutParams(NativeAdView adView);

    /** Whether the views were built and the ad fits them. */
    public boolean canShowAd() {
        // False for a view built without a result and for any view already closed, since close
        // sets boundView to null.
        return boundView != null && isAdValid();
    }

    public View getView() {
        return this;
    }

    @Override
    public void onClick() {
    }

    /**
     * Clean up resources and release animator
     */
    public void cleanup(int state) {
        // Cancel and clear the animator
        try {
            // Each stage sits in its own try block, so a failure in one still lets the later
            // stages run. Every state performs this view-level teardown; only state 1 goes on to
            // release the ad and the context.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            LogHelper.logDebugError(
                    StringDecoder.decode(new byte[]{}, 149), StringDecoder2.decodeString(new byte[]{}, 189), e);
        }

        // Remove child views and stop tracking this view
        try {
            removeAllViews();
            ActivityTracker.untrack(this);
            attachedViews.clear();
        } catch (Exception e) {
            LogHelper.logDebugError(
                    StringDecoder.decode(new byte[]{}, 66), StringDecoder2.decodeString(new byte[]{}, 230), e);
        }

        // Drop the bitmap reference without recycling it
        if (adImage != null && !adImage.isRecycled()) {
            adImage = null;
        }

        // Only state 1, which close passes, reaches this branch; other states keep boundView,
        // adViewContext, the close listener and anchor intact.
        if (state == 1) {
            try {
                // Notify close listener
                if (closeListener != null) {
                    // The listener runs before the ad is tracked or destroyed and before the
                    // fields are cleared, so it can still read this view's state.
                    closeListener.onClose();
                }

                if (boundView != null) {
                    // A host type of -1 reports the close, skip and complete trackers in that
                    // order instead of destroying the ad; every other type is destroyed. Both
                    // paths then call finish.
                    if (boundView.getHostType() == -1) {
                        // Report the close-time tracking events instead of destroying
                        AdInitResult.track(boundView.getTrackers(StringDecoder2.decodeString(new byte[]{}, 37)), AdInitResult.TrackEvent.CLOSE, boundView.getTrackingParams());
                        AdInitResult.track(boundView.getTrackers(StringDecoder.decode(new byte[]{}, 144)), AdInitResult.TrackEvent.SKIP, boundView.getTrackingParams());
                        AdInitResult.track(boundView.getTrackers(StringDecoder2.decodeString(new byte[]{}, 110)), AdInitResult.TrackEvent.COMPLETE, boundView.getTrackingParams());
                    } else {
                        boundView.destroy();
                    }
                    boundView.finish();
                }
            } catch (Exception e) {
                LogHelper.logDebugError(
                        StringDecoder2.decodeString(new byte[]{}, 228), StringDecoder2.decodeString(new byte[]{}, 15), e);
            }
            // This is a separate try block, so the context is released and references are cleared
            // even if the listener or the ad teardown threw.
            try {
                if (adViewContext != null) {
                    adViewContext.release();
                    adViewContext = null;
                }
                closeListener = null;
                anchor = null;
                boundView = null;
            }
            catch (Exception e) {
                LogHelper.logDebugError(
                        StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 44), e);
            }


        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching does not call cleanup, so callers must call close to release the ad and the
        // context.
        super.onDetachedFromWindow();
    }

    /**
     * Set listener for close events
     */
    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void close() {
       // Always the full teardown, since state 1 is passed.
       cleanup(1);
    }


    @Override
    public void bindAd(AdHost adHost) {
        // Bind ad data and render
        if (boundView == null) {
            // No result is bound, either because construction got none or because close ran, so
            // nothing is rendered.
            LogHelper.logDebugPair(StringDecoder2.decodeString(new byte[]{}, 172),
                    StringDecoder.decode(new byte[]{}, 152));
            return;
        }

        // Skip binding when the view is already attached to a parent
        if (this.getParent() != null) {
            // Rendering into a view that already has a parent is refused; the failure is logged
            // and reported on the bound result instead of being thrown.
            LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 183),
                    StringDecoder2.decodeString(new byte[]{}, 186) + this);
            boundView.reportError(StringDecoder.decode(new byte[]{}, 126),
                    StringDecoder.decode(new byte[]{}, 66), "", "");
            return;
        }


                // adHost passes straight to the subclass; canShowAd is not checked first.
                renderAd(adHost);

    }


}
