/*
 * Builds a full-screen splash ad. initViews inflates one of two layouts based on the orientation
 * setting. It fills the title, summary and button text from adObject, with fallbacks, and fills
 * the host app's name, version and icon. It also registers the views with an AdViewBinder and with
 * attachedViews. The media area is filled either from a ready bitmap (setImageViewParams) or from
 * a supplied view (setMediaViewParams), and both add logoLayout at the bottom right. A 4-second
 * countdown created in initViews starts in populateView, shows the remaining seconds in timerText
 * and closes the ad when it finishes; tapping timerText closes early, and close cancels the timer
 * first.
 */
package app.ad.banner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.media.AdMediaView;
import com.ripple.RippleButton;
import com.ss.kjzy.mi.R;

import sdk.ads.core.model.AdInfo;
import sdk.ads.core.model.AdReporter;
import app.ads.host.view.AdViewContext;
import app.ads.nativead.BaseAdView;
import sdk.ads.core.view.binder.AdViewBinder;
import sdk.ads.support.config.settings.AdSettings;
import app.bitmap.core.loader.cache.BitmapLoader;
import app.asset.loader.LogHelper;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class SplashAdView extends BaseAdView {
    public ViewGroup rootView;
    public AdMediaView mediaLayout;
    public TextView timerText;
    /**
     * Created in initViews, started in populateView and cancelled in close. It is null until
     * initViews runs, which is why both uses check it first.
     */
    public CountDownTimer skipTimer;
    /**
     * Created in initViews with id R.id.yy0, the same id the binder registers as the logo id. Both
     * media methods add this one instance to mediaLayout.
     */
    public LinearLayout logoLayout;

    public SplashAdView(Context context, AdViewContext viewType) {
        super(context, viewType);
    }
    
    /**
     * 设置点击与下载监听
     * @param downloadButton
     */
    private void setListener(final RippleButton downloadButton) {
        // 主界面点击事件
        final OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        setOnClickListener(clickListener);

        // 计时器点击事件
        timerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 计时器结束之前，可以点击关闭
                close();
            }
        });

        // Download handling goes on the RippleButton's inner button view. initViews gives that
        // view id R.id.yq_, which is also the binder's close id.
        setDownloadListener(downloadButton.getButtonView());
    }

    /**
     * With a null bitmap this reports a failure and returns without touching mediaLayout.
     * Otherwise it centres the bitmap in mediaLayout and overlays the logo.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        //如果图片是空，则报错并返回
        if (bitmap == null) {
            LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 155), StringDecoder2.decode(new byte[]{}, 164));
            // An error code other than -1 goes through interval's own failure report. Otherwise a
            // default error is sent through AdReporter, using interval's messages.
            if (interval.getErrorCode() != -1) {
                interval.reportFailure(
                        StringDecoder.decode(new byte[]{}, 180),
                        ""
                );
            } else {
                AdReporter.reportError(
                        interval.getErrorMessage(StringDecoder.decode(new byte[]{}, 217)),
                        AdReporter.Codes.DEFAULT_ERROR,
                        interval.getDefaultMessage()
                );
            }
            // Cleared before returning so the view is not left in the loading state after this
            // failure.
            isLoading = false;
            return;
        }

        Context context = getContext();
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.c09);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;

        // Small bitmaps keep their own pixel size instead of filling the container. For example,
        // 120x300 has a width under 150, so params become 120x300 and the image sits centred
        // rather than stretched.
        if (bitmapWidth < 150 || bitmapHeight < 150) {
            // 这个判断用于处理小图拉伸的情况
            params.width = bitmapWidth;
            params.height = bitmapHeight;
        }
        // Only wider-than-tall bitmaps change the media ratio. The 1.0f forces float division:
        // 300x200 gives 1.5 rather than the integer 1. Square or portrait bitmaps leave the ratio
        // as it was.
        if (bitmapWidth > bitmapHeight) {
            mediaLayout.setRatio(bitmapWidth * 1.0f / bitmapHeight);
        }

        mediaLayout.addView(imageView, params);
        FrameLayout.LayoutParams logoParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the image, so FrameLayout draws the logo above it in the bottom-right
        // corner.
        mediaLayout.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View imageView) {
        // Full width with wrapped height, centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;
        // The ratio is fixed at 360/270 ≈ 1.333 whatever the supplied view is. The float literal
        // keeps the division from truncating to 1.
        float ratio = 360.0f / 270;
        mediaLayout.setRatio(ratio);
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 103) + ratio);
        //给mediaview添加view
        setMediaView(mediaLayout, null);
        mediaLayout.addView(imageView, params);

        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);
    }

    @Override
    public void close() {
        // The null check covers close before initViews. Cancelling stops a pending onFinish from
        // calling close a second time.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        super.close();
    }

    @Override
    public void populateView(AdInfo adInfo, String message) {
        // The countdown starts only after the base class has populated the ad content.
        super.populateView(adInfo, message);
        if (skipTimer != null){
            skipTimer.start();
        }
    }

    @Override
    public void initViews() {
        // 0 selects R.layout.iom and any other value selects R.layout.vrw. The same value later
        // maps mediaLayout to screen orientation 0 or 1.
        int orientation = AdSettings.getInstance().getOrientation();
        if (orientation == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.iom, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.vrw, null);
        }

        TextView titleText = (TextView) rootView.findViewById(R.id.title_text);
        timerText = (TextView) rootView.findViewById(R.id.gc);

        mediaLayout = (AdMediaView) rootView.findViewById(R.id.zu9);
        TextView summaryText = (TextView) rootView.findViewById(R.id.up0);
        final RippleButton downloadButton = (RippleButton) rootView.findViewById(R.id.zhy);
        // Gives the button's inner view the id the binder uses as its close id.
        downloadButton.getButtonView().setId(R.id.yq_);

        LinearLayout logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.yy0);

        this.logoLayout = logoLayout;

        // Each id given to the binder must exist in the inflated layout or be one set above,
        // R.id.yq_ on the button view or R.id.yy0 on logoLayout.
        AdViewBinder adView = new AdViewBinder(rootView);
        adView.setCloseId(R.id.yq_);
        adView.setTitleId(R.id.title_text);
        adView.setSummaryId(R.id.up0);
        adView.setMediaId(R.id.zu9);
        adView.setLogoId(R.id.yy0);
        this.viewBinder = adView;

        if (orientation == 0) {
            mediaLayout.setScreenOrientation(0);
        } else {
            mediaLayout.setScreenOrientation(1);
        }


        // 计时器
        skipTimer = new CountDownTimer(4000, 100) {

            @Override
            public void onFinish() {
                close();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so the label shows sec + 1 between two fixed
                // strings. For example, 3950 ms gives sec 3 and shows 4, and 2999 ms shows 3. A
                // tick at exactly 4000 ms gives sec 4 and is skipped by the sec < 4 check.
                long sec = millisUntilFinished / 1000;
                if (getTimerText(SplashAdView.this) != null && sec < 4) {
                    getTimerText(SplashAdView.this).setVisibility(View.VISIBLE);
                    getTimerText(SplashAdView.this).setText(StringDecoder2.decode(new byte[]{}, 105) + (sec + 1) + StringDecoder2.decode(new byte[]{}, 109));
                }
            }
        };

        // 设置分割线颜色
        View separatorView = rootView.findViewById(R.id.h1t);
        separatorView.setBackgroundColor(Color.WHITE);
        separatorView.setPadding(0, 0, 0, 0);
        // The cast requires the separator in the inflated layout to have FrameLayout parameters;
        // any other type throws ClassCastException.
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) separatorView.getLayoutParams();
        params1.setMargins(0, 0, 0, 0);
        separatorView.setLayoutParams(params1);
        attachedViews.add(separatorView);

        // Without adObject, setup stops here, so the steps below never run: the button colours,
        // texts, app info, listeners and the final addView of rootView.
        if (adObject == null) {
            return;
        }

        if (downloadButton != null) {
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // colour it accepts.
            downloadButton.setButtonColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 19)));
            downloadButton.setRipplesColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 91)));
        }

        // The title defaults to an empty string, while the description and button text fall back
        // to fixed strings.
        String adTitle = "";
        String adDescription;
        String adButtonText;
        if (!TextUtils.isEmpty(adObject.getTitle())) {
            adTitle = adObject.getTitle();
        }
        if (!TextUtils.isEmpty(adObject.getDescription())) {
            adDescription = adObject.getDescription();
        } else {
            adDescription = StringDecoder.decode(new byte[]{}, 239);
        }

        if (!TextUtils.isEmpty(adObject.getButtonText())) {
            adButtonText = adObject.getButtonText();
        } else {
            adButtonText = StringDecoder2.decode(new byte[]{}, 43);
        }
        // titleText shows the description, not the title.
        if (titleText != null && !TextUtils.isEmpty(adDescription)) {
            titleText.setText(adDescription);
        }
        // The summary shows the title, or the description when the title is empty. For example,
        // title "" and description "X" set summaryText to "X".
        if (!TextUtils.isEmpty(adTitle) || !TextUtils.isEmpty(adDescription)) {
            // if title is empty, we use description in place
            if (TextUtils.isEmpty(adTitle)) {
                adTitle = adDescription;
            }
            summaryText.setVisibility(View.VISIBLE);
            summaryText.setText(adTitle);
        }

        attachedViews.add(mediaLayout);
        attachedViews.add(downloadButton);

        downloadButton.getButtonView().setText(adButtonText);

        // Reads views from rootView, so it must run after inflation.
        loadAppInfo();

        // Depends on timerText having been found in the inflated layout, since setListener calls
        // setOnClickListener on it.
        setListener(downloadButton);

        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 99),
                StringDecoder.decode(new byte[]{}, 21));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);

        // rootView is attached last, full size, after all its children are configured.
        addView(rootView, layoutParams);
    }

    @Override
    public String getAdLabel() {
        return StringDecoder2.decode(new byte[]{}, 61);
    }

    /**
     * Fills the name, version and icon views from this app's own PackageInfo. The name uses the
     * labelRes resource when it is nonzero, otherwise loadLabel. If NameNotFoundException is
     * thrown, the views keep their inflated contents and only the stack trace is printed.
     */
    public final void loadAppInfo(){
        TextView appName = (TextView) rootView.findViewById(R.id.b1z);
        TextView appVersion = (TextView) rootView.findViewById(R.id.gfq);
        ImageView appLogo = (ImageView) rootView.findViewById(R.id.a7f);


        PackageManager pm;
        try {

            pm = getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(getContext().getPackageName(), 0);

            // Despite its name, this local holds the label resource id, not an icon.
            int icon = info.applicationInfo.labelRes;

            appName.setText(icon != 0 ? getContext().getResources().getString(icon) : info.applicationInfo.loadLabel(pm));
            appVersion.setText(info.versionName);
            appLogo.setImageDrawable(info.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns true, and as a side effect gives this view full-size, centred FrameLayout
     * parameters.
     */
    @Override
    public boolean isAdValid() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        return true;
    }

    /**
     * With a bitmap, adds it and the R.drawable.rby mask at full size, the mask on top and
     * stretched with FIT_XY. With no bitmap and a non-empty image URL, it adds an empty image and
     * the mask at once, then fills the image asynchronously from loadImage. With neither, it adds
     * nothing.
     */
    public final void setMediaView(final AdMediaView mediaContainer, Bitmap bitmap) {
        // 如果bitmap存在则进入if内部
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            mediaContainer.addView(
                    imageView,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskImageView = new ImageView(getContext());
            maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImageView.setImageResource(R.drawable.rby);
            mediaContainer.addView(
                    maskImageView,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imgUrl = getImageUrl();
            // 只有在imgUrl非空之后才加载
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                mediaContainer.addView(
                        imageView,
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView maskImageView = new ImageView(getContext());
                maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImageView.setImageResource(R.drawable.rby);
                mediaContainer.addView(
                        maskImageView,
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                // 加载之后，获得了一个bitmap，这个bitmap用于填充到imageview中
                loadImage(imgUrl, new BitmapLoader.EventListener() {
                            @Override
                            public void onError(String s, String s1) {
                                LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 195),
                                        StringDecoder.decode(new byte[]{}, 167)
                                                + s1);
                            }

                            @Override
                            public void onLoaded(String s, Bitmap bitmap) {
                                // 广告信息为空时不设置图片
                                if (getAdInfo(SplashAdView.this) == null) {
                                    LogHelper.logDebugPair(StringDecoder2.decode(new byte[]{}, 192),
                                            StringDecoder2.decode(new byte[]{}, 102));
                                } else {
                                    // 判断bitmap是否为null
                                    if (bitmap == null) {
                                        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 137),
                                                StringDecoder2.decode(new byte[]{}, 156));
                                    } else {
                                        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 71),
                                                StringDecoder.decode(new byte[]{}, 63));
                                        // 给imageview设置bitmap
                                        imageView.setImageBitmap(bitmap);
                                    }
                                }
                            }
                        });
            }
        }
        LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 109),
                StringDecoder.decode(new byte[]{}, 121));
    }

    /**
     * Static accessor used by the countdown's anonymous class to reach timerText.
     */
    public static TextView getTimerText(SplashAdView splashAdView) {
        return splashAdView.timerText;
    }

    /**
     * Returns the interval field; the image-load callback uses it to decide whether to apply a
     * loaded bitmap.
     */
    public static AdReporter getAdInfo(SplashAdView splashAdView) {
        return splashAdView.interval;
    }
}
