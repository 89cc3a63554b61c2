/*
 * Resolves and shows a native ad's creative, working from the AdViewContext the superclass holds.
 * setAdResources picks the creative: a ready media view, then an image view, then a bitmap loaded
 * asynchronously from the first non-blank image URL. Each source sets imageApplied, which renderAd
 * checks before laying the view out against anchor and calling showAd. The URL path's onLoaded
 * does that layout and show itself. showAd records the show on the AdRequest in interval and
 * attaches this view to the host, or to AdManager when there is none. Helpers build the source and
 * logo row, read a timeout, create image views and start bitmap loads.
 */
package app.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.kjzy.mi.R;

import java.util.List;

import app.bitmap.core.loader.cache.BitmapLoader;
import app.asset.loader.LogHelper;
import app.startup.dispatch.DimensionUtil;
import app.ads.host.AdHost;
import app.ads.core.host.AdManager;
import app.ads.core.host.AdRequest;
import app.ads.host.view.AdViewContext;
import app.ads.nativead.NativeAdView;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public abstract class BaseAdView extends NativeAdView {

    public BaseAdView(@NonNull Context context, AdViewContext adViewContext) {
        this(context, null, adViewContext);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, AdViewContext adViewContext) {
        this(context, attrs, 0, adViewContext);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, AdViewContext adViewContext) {
        super(context, attrs, defStyleAttr, adViewContext);
        // Creative resolution runs during construction with a null host, so a show reached from
        // the asynchronous load callback attaches the view to AdManager rather than to a host.
        if (canShowAd()) setAdResources(null);
    }

    /**
     * Returns the first entry of getImageUrls that is neither null nor empty; for ["", "b"] that
     * is "b". A null, empty or all-blank list falls through to getFallbackUrl, and the result is
     * null only when there is no adViewContext.
     */
    public String getImageUrl() {
        if (adViewContext != null) {
            List<String> urls = adViewContext.getImageUrls();
            if (urls != null && urls.size() > 0) {
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) return url;
                }
            }
            return adViewContext.getFallbackUrl();
        }
        return null;
    }

    @Override
    public void setAdResources(AdHost adTag) {
        View adView = adViewContext.getView();
        if(adView != null) {
            // An Android view that still has a parent throws IllegalStateException when added
            // elsewhere, so the media view is detached first.
            if (adView.getParent() != null) {
                ViewGroup parentView = (ViewGroup) adView.getParent();
                parentView.removeView(adView);
            }
            // On the view and image-view paths imageApplied is set synchronously, so a later
            // renderAd can show the ad at once.
            imageApplied = true;
            setMediaViewParams(adView);
        } else {
            String url = getImageUrl();
            if (adViewContext.getImageView() != null) {
                imageApplied = true;
                setImageViewParams(adViewContext.getImageView());
            } else if (!TextUtils.isEmpty(url)) {
                // On this path imageApplied only becomes true inside onLoaded, so a renderAd call
                // before the load finishes shows nothing; onLoaded then lays out and shows the ad
                // itself.
                loadImage(url, new BitmapLoader.EventListener() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // With no request there is nowhere to report, so the result is only logged
                        // and the bitmap is dropped.
                        if (interval ==null){
                            LogHelper.logDebugPair(StringDecoder2.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 76));
                            return;
                        }
                        if (null == bitmap) {
                            interval.report(StringDecoder.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 2), "", "");
                            return;
                        }
                        // A recycled bitmap can no longer be drawn, so it is reported as a failure
                        // just like a null one and never shown.
                        if (bitmap.isRecycled()) {
                            interval.report(StringDecoder2.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 133), "", "");
                            return;
                        }
                        // The bitmap is cached on the context before the flag is set and the ad is
                        // shown.
                        adViewContext.cacheBitmap(bitmap);
                        imageApplied = true;
                        setImageViewParams(bitmap);
                        if (anchor != null) applyLayoutParams(anchor.getView());
                        showAd(adTag, getAdLabel());
                    }

                    @Override
                    public void onError(String url, String msg) {
                        if (interval ==null){
                            LogHelper.logDebugPair(StringDecoder.decode(new byte[]{}, 66), StringDecoder2.decode(new byte[]{}, 164));
                            return;
                        }
                        // A mode of -1 sends failures to AdRequest.log at error level instead of
                        // the request's report method; the same split is used in the no-creative
                        // branch below.
                        if (interval.getMode() != -1) {
                            interval.report(StringDecoder2.decode(new byte[]{}, 127), msg, "", "");
                        } else {
                            AdRequest.log(interval.getResource(StringDecoder.decode(new byte[]{}, 196)), AdRequest.NativeAdCallback.LEVEL_ERROR, interval.getDefaultText());
                        }
                    }
                });
            } else {
                if (interval.getMode() != -1) {
                    interval.report(StringDecoder2.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 144), "", "");
                } else {
                    AdRequest.log(interval.getResource(StringDecoder2.decode(new byte[]{}, 238)), AdRequest.NativeAdCallback.LEVEL_ERROR, interval.getDefaultText());
                }
            }
        }

    }

    public void setDownloadListener(TextView ctaButton) {
        adViewContext.setListener(new AdViewContext.Listener() {

        });
    }

    /**
     * Appends to the row an optional white-on-colour source label, padded by 5 dp, and then a logo
     * 15 dp high with a 10 dp left margin; nothing is added without adViewContext.
     */
    public void setGGLogo(LinearLayout view) {
        if (adViewContext == null) return;
        if (!TextUtils.isEmpty(adViewContext.getSourceText())) {
            TextView tv = new TextView(getContext());
            tv.setId(R.id.tv_source);
            tv.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 235)));
            tv.setText(adViewContext.getSourceText());
            tv.setPadding(DimensionUtil.dp(getContext(), 5), 0, DimensionUtil.dp(getContext(), 5), 0);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(10);
            tv.setText(adViewContext.getSourceText());
            view.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int height = DimensionUtil.dp(getContext(), 15);
        ImageView gg = new ImageView(getContext());
        int width;
        // The float cast avoids integer division: a 50x20 bitmap at 45 px high (15 dp at density
        // 3) gives 2.5 * 45 = 112 px, where int math would give 90. Without a bitmap, a bundled
        // drawable is used at a fixed width of 30 dp.
        if (adViewContext.getBitmap() != null) {
            // keep the logo's aspect ratio at the fixed height
            width = (int) ((float) adViewContext.getBitmap().getWidth() / adViewContext.getBitmap().getHeight() * height);
            gg.setImageBitmap(adViewContext.getBitmap());
        } else {
            width = DimensionUtil.dp(getContext(), 30);
            gg.setImageResource(R.drawable.wyr);
        }
        gg.setId(R.id.xud);
        LinearLayout.LayoutParams gglp = new LinearLayout.LayoutParams(width, DimensionUtil.dp(getContext(), 15));
        gglp.leftMargin = DimensionUtil.dp(getContext(), 10);
        view.addView(gg, gglp);
    }

    public int getTimeoutMillis(AdRequest data) {
        int milliseconds = data.getIntValue(StringDecoder2.decode(new byte[]{}, 191));
        // Only negative values fall back to 1000 ms; zero and positive values are returned
        // unchanged.
        return milliseconds < 0 ? 10 * 100 : milliseconds;
    }

    @Override
    public void renderAd(AdHost adView) {
        // When no creative has been applied yet, nothing happens here, and the pending URL load
        // shows the ad when it completes.
        if (imageApplied) {
            if (anchor != null) applyLayoutParams(anchor.getView());
            showAd(adView, getAdLabel());
        }
    }

    @Override
    public void showAd(AdHost adTag, String adLabel) {
        AdRequest request = interval;
        if (request != null) {
            request.onShow();
            // onShow and markShown run before the report decision; reportShow is skipped when a
            // resource read from the request matches a fixed value, ignoring case.
            interval.markShown();
            if (interval.getMode() != -1) {
                if (!StringDecoder.decode(new byte[]{}, 4)
                        .equalsIgnoreCase(interval.getResource(StringDecoder.decode(new byte[]{}, 35)))) {
                    interval.reportShow();
                }
            } else {
                AdRequest.log(interval.getResource(StringDecoder.decode(new byte[]{}, 18)), AdRequest.NativeAdCallback.LEVEL_INFO, interval.getDefaultText());
            }
        }
        // An exception while attaching is logged and swallowed, so showAd does not throw from this
        // step.
        try {
            // without a host the view goes to the shared manager
            if (adTag != null) {
                adTag.addADView(this, adLabel);
            } else {
                AdManager.get().addView(this, adLabel);
            }
        } catch (Exception e) {
            LogHelper.logDebugError(StringDecoder2.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 198), e);
        }
    }

    @Override
    public void applyLayoutParams(NativeAdView adTag) {
        // The two steps sit in separate try blocks, so a failing applyLayout, for example a
        // ClassCastException when the anchor's params are not FrameLayout.LayoutParams, still lets
        // addLayout run.
        try {
            adViewContext.applyLayout(adTag, layoutName, (FrameLayout.LayoutParams) adTag.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logDebugError(StringDecoder2.decode(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 196), e);
        }
        try {
            adViewContext.addLayout((ViewGroup) adTag.getView(), layoutName, adTag.getView().getLayoutParams());
        } catch (Exception e) {
            LogHelper.logDebugError(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 59), e);
        }
    }

    /**
     * CENTER_CROP fills the view and crops the overflow; when there is no bitmap, a solid
     * background colour takes its place.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView adView = new ImageView(context);
        adView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setTag(StringDecoder.decode(new byte[]{}, 220));
        if (bitmap != null) {
            adView.setImageBitmap(bitmap);
        } else {
            adView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 113)));
        }
        return adView;
    }

    /**
     * Delegates to the shared BitmapLoader instance; the listener receives either onLoaded or
     * onError for the given URL.
     */
    public void loadImage(String url, BitmapLoader.EventListener listener) {
        BitmapLoader.getInstance().load(getContext(), url, listener);
    }
}
