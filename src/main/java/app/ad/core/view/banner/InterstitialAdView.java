/*
 * Native interstitial view whose layout depends on the open type read from interval. initViews
 * builds either a white frame holding only an AdMediaView, or an inflated layout with a content
 * area, the media view and several close and touch images. It then wires their listeners and adds
 * the root, centred. isAdValid reads size and position values from the config, picks layout params
 * by device type, and for each open type either sizes the content and reveals close controls or
 * computes width, height and margins and writes them back to the config. It returns false for a
 * top edge below the screen or for any exception inside its try block. Close controls call close,
 * and onClick can enlarge the close button to 20 dp.
 */
package app.ad.core.view.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.mediaview.AdMediaView;
import com.ss.kjzy.mi.R;

import app.config.layout.LayoutTagHelper;
import app.ads.host.view.AdViewContext;
import app.ads.nativead.BaseAdView;
import app.ad.core.view.holder.AdViewHolder;
import app.startup.dispatch.DimensionUtil;
import app.asset.loader.ScreenUtils;
import app.asset.loader.LogHelper;
import app.ad.util.common.tools.ScreenHelper;
import app.ad.banner.ScreenInfo;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;
import app.ad.util.context.config.DisplayConfig;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class InterstitialAdView extends BaseAdView {
    /**
     * Log tag used by this view's debug and error lines.
     */
    public String pageKey = StringDecoder2.decode(new byte[]{}, 142);
    /**
     * Set from the open type in initViews, overwritten in the default branch of isAdValid, and
     * compared in onClick.
     */
    public String currentType;
    public ViewGroup rootView;
    public AdMediaView adView;
    public RelativeLayout contentLayout;
    public ImageView closeImage;
    public ImageView tipView; // 关闭按钮
    public ImageView touchImage;
    public ImageView extraImage;
    /**
     * Sized and positioned by setMiColseClick; it exists only when the inflated layout is used.
     */
    public ImageView closeButton;

    public InterstitialAdView(@NonNull Context context, AdViewContext adViewContext) {
        super(context, adViewContext);

    }

    /**
     * Sets the close button to f dp square. For f of 10 or less it first swaps in new
     * RelativeLayout params with 22 px top and left margins; that copy keeps only the old width
     * and height. closeButton must be non-null, which holds only after the inflated branch of
     * initViews.
     */
    private void setMiColseClick(float f) {//小米的关闭按钮

        if (f <= 10) {
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(closeButton.getLayoutParams());

            layoutParams1.setMargins(22, 22, 0, 0);
            closeButton.setLayoutParams(layoutParams1);
        }

        // dp conversion uses the application from ActivityProvider.getActivity().
        closeButton.getLayoutParams().width = DimensionUtil.dp(ActivityProvider.getActivity().getApplication(), f);
        closeButton.getLayoutParams().height = DimensionUtil.dp(ActivityProvider.getActivity().getApplication(), f);
        closeButton.requestLayout();
    }

    // 在 initViews 中初始化视图及监听器
    @Override
    public void initViews() {
        // The open type is fixed here and decides which root is built.
        this.currentType = interval.getOpenType();
        FrameLayout.LayoutParams defaultLayoutParams;
        // For the matching type only rootView and adView are set. contentLayout and every close or
        // touch image remain null.
        if(TextUtils.equals(this.currentType, StringDecoder.decode(new byte[]{}, 154))) {
            this.rootView = new FrameLayout(getContext());
            ((FrameLayout)this.rootView).setBackgroundColor(Color.WHITE);
            this.adView = new AdMediaView(getContext());
            this.rootView.addView(this.adView);
            defaultLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with a null parent, so its layout params come from defaultLayoutParams when
            // it is added below.
            this.rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.hd1, null);
            this.contentLayout = (RelativeLayout)this.rootView.findViewById(R.id.h1t);
            this.adView = (AdMediaView)this.rootView.findViewById(R.id.zu9);
            this.closeImage = (ImageView)this.rootView.findViewById(R.id.gc);
            this.tipView = (ImageView)this.rootView.findViewById(R.id.ook);
            this.touchImage = (ImageView)this.rootView.findViewById(R.id.rq4);
            this.extraImage = (ImageView)this.rootView.findViewById(R.id.hmt);
            this.closeButton = (ImageView)this.rootView.findViewById(R.id.r2o);
            defaultLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The view binder wraps the root and is bound to the media view's id.
        AdViewHolder adViewHolder = new AdViewHolder(this.rootView);
        adViewHolder.bindId(R.id.zu9);
        this.viewBinder = adViewHolder;
        setClickListeners();
        // contentLayout is added even when it is null in the white-frame branch.
        this.nestedViews.add(this.contentLayout);
        this.nestedViews.add(this.adView);
        defaultLayoutParams.gravity = Gravity.CENTER;
        addView(this.rootView, defaultLayoutParams);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Each call adds a new fit-centre image, full width and centred, to adView, so repeated
        // calls stack images.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        adView.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.addView(mediaView, layoutParams);

        // Called after the media view is attached to adView.
        LayoutTagHelper.awaitLayoutWidth(mediaView);
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public String getAdLabel() {
        // The label is the open type, the same value initViews read.
        return interval.getOpenType();
    }

    /**
     * Each optional control is wired only if the layout provided it. closeImage, tipView and
     * closeButton call close. touchImage logs and returns true, which consumes the touch, so it
     * never gets a click.
     */
    public final void setClickListeners() {
        if (closeImage != null) {
            closeImage.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    close();
                }
            });
        }

        if (tipView != null) {
            tipView.setOnClickListener(new OnClickListener() {  //关闭按钮
                public void onClick(View view) {
                    close();
                }
            });
        }

        if (touchImage != null) {
            touchImage.setOnTouchListener(new OnTouchListener() {

                public boolean onTouch(View view, MotionEvent motionEvent) {
                    LogHelper.logDebugLine(getPageKey(InterstitialAdView.this), StringDecoder.decode(new byte[]{}, 244));
                    return true;
                }
            });

        }

        if (closeButton != null) {//小米的关闭按钮
            closeButton.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    LogHelper.logDebugLine(getPageKey(InterstitialAdView.this), StringDecoder2.decode(new byte[]{}, 42));
                    close();
                }
            });

        }
        // The empty listener makes the whole view clickable, so taps that reach it stop here.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public boolean isAdValid() {
        ScreenInfo screenInfo = ScreenHelper.getScreenInfo(getContext());
        // The four values are parsed before the try block, so a missing or non-numeric value
        // throws NumberFormatException out of isAdValid.
        int adWidth = Integer.parseInt((interval.getConfig(StringDecoder2.decode(new byte[]{}, 3))));
        int adHeight = Integer.parseInt((interval.getConfig(StringDecoder.decode(new byte[]{}, 86))));
        int adLeft = Integer.parseInt((interval.getConfig(StringDecoder2.decode(new byte[]{}, 80))));
        int adTop = Integer.parseInt((interval.getConfig(StringDecoder.decode(new byte[]{}, 92))));
        FrameLayout.LayoutParams params;
        // Two device types get a wrap-content width; every other type fills the parent's width.
        if (interval.getDeviceType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 38)) || interval.getDeviceType().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 183))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        LogHelper.logDebugPair(pageKey, StringDecoder.decode(new byte[]{}, 24) + interval.getAdType());

        try {
            String adType = !TextUtils.isEmpty(interval.getType()) ? interval.getType().toLowerCase() : "";
            String type = this.currentType;
            byte typeIndex = -1;
            // The hash test followed by equals maps the open type to index 0 or 1; any other type
            // stays at -1 and takes the default branch.
            switch(type.hashCode()) {
                case -1396342996:
                    if (type.equals(StringDecoder.decode(new byte[]{}, 240))) {
                        typeIndex = 1;
                    }
                    break;
                case -985760068:
                    if (type.equals(StringDecoder.decode(new byte[]{}, 221))) {
                        typeIndex = 0;
                    }
                    break;
            }
            switch(typeIndex) {
                case 0: {
                    // 10 dp of padding, used only if the framed-content types below match.
                    int padding = DimensionUtil.dp(getContext(), 10);
                    LogHelper.logDebugPair(StringDecoder2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 153) + interval.getDeviceType());
                    // The same two-way device split: the matched types are centred with a wrapped
                    // height, and the others get a background colour and full height.
                    if (interval.getDeviceType().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 56)) || interval.getDeviceType().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 63))) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                    } else {
                        this.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 51)));
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    if (TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 108))) {
                        ViewGroup.LayoutParams layoutParams = this.contentLayout.getLayoutParams();
                        // A square content area with the screen width as its side: 1080 gives
                        // 1080x1080.
                        layoutParams.height = layoutParams.width = screenInfo.getScreenWidth();
                        this.contentLayout.setLayoutParams(layoutParams);
                    }

                    String placementId = interval.getAdKey();
                    int orientation = ActivityProvider.getActivity().getCurrentActivity().getResources().getConfiguration().orientation;
                    if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 46)) && placementId.contains(StringDecoder.decode(new byte[]{}, 188)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ViewGroup.LayoutParams layoutParams = this.contentLayout.getLayoutParams();
                        // Width is three quarters of the screen width and height three quarters of
                        // that, in integers: 1080 gives 810 wide and 607 high.
                        layoutParams.height = (layoutParams.width = screenInfo.getScreenWidth() * 3 / 4) * 3 / 4;
                        this.contentLayout.setLayoutParams(layoutParams);
                    }

                    if (TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 79)) || TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 157)) || TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 128))) {
                        this.contentLayout.setPadding(padding, padding, padding, padding);
                        this.contentLayout.setBackgroundResource(R.drawable.zvu);
                        // DisplayConfig orientation 0 reveals tipView; otherwise the fpt view and
                        // closeImage are revealed.
                        if (DisplayConfig.getInstance().getOrientation() == 0) {
                            this.tipView.setVisibility(View.VISIBLE);
                        } else {
                            this.rootView.findViewById(R.id.fpt).setVisibility(View.VISIBLE);
                            this.closeImage.setVisibility(View.VISIBLE);
                        }
                    }

                    if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 255))) {
                        // The close size comes from the config; a value of 0 or less leaves the
                        // touch image, extra image and close button hidden.
                        int closeSize = interval.getIntConfig(StringDecoder.decode(new byte[]{}, 70));
                        LogHelper.logDebugLine(pageKey, StringDecoder2.decode(new byte[]{}, 220) + closeSize);
                        if (closeSize > 0) {
                            this.touchImage.setVisibility(View.VISIBLE);
                            this.extraImage.setVisibility(View.VISIBLE);
                            this.closeButton.setVisibility(View.VISIBLE);
                            // clamp the close button size to 10..20
                            if (closeSize >= 20) {
                                closeSize = 20;
                            } else if (closeSize < 10) {
                                closeSize = 10;
                            }

                            // Example: 25 becomes 20 dp and 15 stays 15. 7 becomes 10, so
                            // setMiColseClick also applies its 22 px margins.
                            this.setMiColseClick((float)closeSize);
                        }
                    }
                    break;
                }
                case 1: {
                    // Replaces the params chosen by device type with full width, centred.
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    break;
                }
                default: {
                    // Overwritten here, so a later onClick compares against this value.
                    this.currentType = StringDecoder.decode(new byte[]{}, 83);
                    // An ad that runs past the bottom but starts on screen gets its width cut to
                    // the space left and is recentred, while adHeight is unchanged. Example: a
                    // 1080x1920 screen with top 1500 and height 600 gives width 420 and left 330.
                    if (adTop + adHeight > screenInfo.getScreenHeight() && adTop <= screenInfo.getScreenHeight()) {
                        adWidth = screenInfo.getScreenHeight() - adTop;
                        adLeft = (screenInfo.getScreenWidth() - adWidth) / 2;
                    } else if (adTop > screenInfo.getScreenHeight()) {
                        interval.logError(StringDecoder.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 125), "", "");
                        // A top edge below the screen is logged as an error and fails validation.
                        return false;
                    }

                    // For this type, an ad narrower than 240 dp is enlarged to a 240 dp square.
                    if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 88)) && adWidth < DimensionUtil.dp(ActivityProvider.getActivity().getConfig(), 240.0F)) {
                        adHeight = DimensionUtil.dp(ActivityProvider.getActivity().getConfig(), 240.0F);
                        adWidth = adHeight;
                    }

                    params.width = adWidth;
                    params.height = adHeight;
                    params.topMargin = adTop;
                    params.leftMargin = adLeft;
                    if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 157))) {
                        // The root's params can be cast to FrameLayout params because initViews
                        // added it with FrameLayout params. Its height becomes 0.9 of the width,
                        // truncated: a width of 500 gives 450.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.rootView.getLayoutParams();
                        params.height = layoutParams.height = (int)(adWidth * 0.9);
                        this.rootView.setLayoutParams(layoutParams);
                    }

                    // The final size and position are written back to the config as strings.
                    interval.setConfig(StringDecoder2.decode(new byte[]{}, 131), "" + adWidth);
                    interval.setConfig(StringDecoder2.decode(new byte[]{}, 180), "" + adHeight);
                    interval.setConfig(StringDecoder.decode(new byte[]{}, 188), "" + adLeft);
                    interval.setConfig(StringDecoder2.decode(new byte[]{}, 239), "" + adTop);
                    if (TextUtils.equals(adType, StringDecoder.decode(new byte[]{}, 145))) {
                        int padding = DimensionUtil.dp(this.getContext(), 5.0F);
                        this.contentLayout.setPadding(padding, padding, padding, padding);
                        this.contentLayout.setBackgroundResource(R.drawable.zvu);
                        this.tipView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 50))) {
                        int padding = DimensionUtil.dp(this.getContext(), 5.0F);
                        this.contentLayout.setPadding(padding, padding, padding, padding);
                        this.contentLayout.setBackgroundResource(R.drawable.zvu);
                        this.tipView.setVisibility(View.VISIBLE);
                    }

                    ViewGroup.LayoutParams layoutParams = this.adView.getLayoutParams();
                    // Not portrait: ratio 1.0 and screen orientation 0 are set on the media view.
                    // Both cases use full width.
                    if (!ScreenUtils.isPortrait(ActivityProvider.getActivity().getCurrentActivity())) {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        this.adView.setRatio(1.0F);
                        this.adView.setScreenOrientation(0);
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }

                    this.adView.setLayoutParams(layoutParams);
                }
            }

            // The view's own params are set only when a branch completes without returning.
            this.setLayoutParams(params);
            return true;
        } catch (Exception e) {
            // Any exception inside the try is logged and reported, and validation fails.
            interval.logError(StringDecoder.decode(new byte[]{}, 85), StringDecoder2.decode(new byte[]{}, 46), "", "");
            LogHelper.logError(pageKey, StringDecoder.decode(new byte[]{}, 165) + interval.getAdType() + StringDecoder2.decode(new byte[]{}, 182), e);
            return false;
        }
    }

    /**
     * Static accessor used by the listeners to read pageKey.
     */
    public static String getPageKey(InterstitialAdView view){
        return view.pageKey;
    }

    @Override
    public void onClick() {

        String adType = !TextUtils.isEmpty(interval.getType()) ? interval.getType().toLowerCase() : "";
        if(TextUtils.equals(adType, StringDecoder2.decode(new byte[]{}, 57)) && StringDecoder.decode(new byte[]{}, 124).equals(this.currentType)) {
            LogHelper.logDebugLine(this.pageKey, StringDecoder2.decode(new byte[]{}, 171));
            this.setMiColseClick(20.0F);
        }
    }
}
