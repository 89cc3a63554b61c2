/*
 * A banner-style native ad view that inflates its own layout and shows ad media, either a bitmap
 * or a supplied view, inside a media container. isAdValid picks the banner height from the
 * interval's native ad type and makes the width six times that height. It sizes the GIF background
 * to match, and it widens a host group found through AdManager when that group is narrower, saving
 * the old width in maxWidth. close puts that saved width back before handing off to the base
 * class. initViews must run before the other methods, because they use the views it looks up.
 */
package app.core.ads.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.admedia.AdMediaView;
import com.ss.kjzy.mi.R;

import app.ads.core.host.AdManager;
import app.ads.host.view.AdViewContext;
import app.ads.nativead.BaseAdView;
import app.ad.banner.ViewBinder;
import app.startup.dispatch.DimensionUtil;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class NativeAdView extends BaseAdView {
    public View rootView;
    public AdMediaView mediaView;
    public ImageView closeButton;
    public ImageView gifImage;

    // Width of the host group before it was widened; restored on close.
    public int maxWidth;

    public NativeAdView(@NonNull Context context, AdViewContext adViewContext) {
        super(context, adViewContext);

    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds another child rather than replacing what is there; FIT_CENTER keeps the
        // bitmap's aspect ratio while it fills the container's height.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The parameter shadows the field, so this.mediaView is the container and mediaView is the
        // ad's own view, which is stretched to fill it.
        this.mediaView.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void close() {
        // The saved width is restored only when isAdValid saved one (maxWidth > 0), so a banner
        // that never widened a group leaves it untouched; the base close runs afterwards in either
        // case.
        ViewGroup adGroup = AdManager.get().findLayout(StringDecoder2.decode(new byte[]{}, 203));
        if (adGroup != null && maxWidth > 0) {
            ViewGroup.LayoutParams layoutParams = adGroup.getLayoutParams();
            layoutParams.width = maxWidth;
            adGroup.setLayoutParams(layoutParams);
        }
        super.close();
    }

    @Override
    public void initViews() {
        // Inflated with no parent, so the root's own layout attributes are ignored and addView
        // gives it default params.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.x5i, null);
        addView(rootView);
        mediaView = rootView.findViewById(R.id.zu9);
        closeButton = rootView.findViewById(R.id.gc);
        LinearLayout logoLayout = rootView.findViewById(R.id.yy0);
        gifImage = rootView.findViewById(R.id.l7r);

        // The binder gets the same media and logo ids that are looked up above, and it is stored
        // in the inherited viewBinder field.
        ViewBinder binder = new ViewBinder(rootView);
        binder.bindMediaView(R.id.zu9);
        binder.bindLogoLayout(R.id.yy0);
        viewBinder = binder;

        mediaView.setRatio(1.6f);
        mediaView.setScreenOrientation(0);

        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifImage);

        setGGLogo(logoLayout);

        attachedViews.add(rootView);
        attachedViews.add(mediaView);

        // Tapping the close button runs this view's close, so a user dismissal also restores the
        // group width.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public String getAdLabel() {
        return StringDecoder2.decode(new byte[]{}, 14);
    }

    @Override
    public boolean isAdValid() {
        // Only types 7 and 8 change anything here; every other type keeps the 50dp default and
        // leaves the close button's height as it is.
        int adInterval = interval.getNativeAdType();
        int height = DimensionUtil.dpToPx(getContext(), 50.0F);
        ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
        // Types 7 and 8 use a taller banner; the close button scales with it.
        switch (adInterval) {
            case 7:
                height = DimensionUtil.dpToPx(getContext(), 80.0F);
                layoutParams.height = height / 4;
                closeButton.setLayoutParams(layoutParams);
                break;
            case 8:
                height = DimensionUtil.dpToPx(getContext(), 100.0F);
                layoutParams.height = height / 5;
                closeButton.setLayoutParams(layoutParams);
                break;
        }
        // Worked in dp before integer pixel rounding: 50 gives 300 wide, type 7's 80 gives 480
        // with a 20 close button (80/4), and type 8's 100 gives 600 with a 20 close button
        // (100/5).
        int width = height * 6;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);

        ViewGroup.LayoutParams gifParams = gifImage.getLayoutParams();
        gifParams.width = width;
        gifParams.height = height;
        gifImage.setLayoutParams(gifParams);

        // The group is only ever widened here; on a repeat call it is already wide enough, so
        // maxWidth keeps the first width it saved.
        ViewGroup adGroup = AdManager.get().findLayout(StringDecoder2.decode(new byte[]{}, 185));
        if (adGroup != null) {
            ViewGroup.LayoutParams layoutParams2 = adGroup.getLayoutParams();
            int w = layoutParams2.width;
            if (width > w) {
                maxWidth = w;
                layoutParams2.width = width;
                adGroup.setLayoutParams(layoutParams2);
            }
        }
        // Always reports valid, so the sizing above is a side effect of this check.
        return true;
    }
}
