package app.banner.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;
import app.ads.platform.ui.view.ViewInflater;
import app.ads.platform.util.layout.ViewUtil;
import app.asset.loader.LogHelper;
import app.ads.host.AdHost;
import app.ads.core.host.AdManager;
import app.ads.host.AdInitResult;
import app.startup.dispatch.DimensionUtil;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

public class AdRequest {

    public static AdRequest timeout;

    public AdInitResult running;

    public String interval;

    public FrameLayout lastCheckTime;

    public String timer = StringDecoder2.decode(new byte[]{}, 55);

    public static AdRequest getInstance() {
        if (timeout == null) {
            timeout = new AdRequest();
        }
        return timeout;
    }

    public static String getTimer(AdRequest adRequest) {
        return adRequest.timer;
    }

    public static String getInterval(AdRequest adRequest) {
        return adRequest.interval;
    }

    public static AdInitResult getRunning(AdRequest adRequest) {
        return adRequest.running;
    }

    public static void releaseRequest(AdRequest adRequest) {
        adRequest.release();
    }

    public void load(AdInitResult adInitResult) {
        this.running = adInitResult;
        loadAd(adInitResult.getAdUnitId(), (AdHost) null);
    }

    public void onLoaded(AdInitResult adInitResult) {
    }

    public void loadWith(AdInitResult adInitResult, AdHost adHost2) {
        this.running = adInitResult;
        loadAd(adInitResult.getAdUnitId(), adHost2);
    }

    public final void loadAd(String adUnit, AdHost host) {
        Activity topActivity = host != null ? host.getActivity() : ActivityProvider.getInstance().getTopActivity();
        this.interval = adUnit;
        if (topActivity == null) {
            AdInitResult adInitResult = this.running;
            if (adInitResult != null) {
                adInitResult.onLoadFailed(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 95), "", "");
            } else {
                AdInitResult.report(StringDecoder.decode(new byte[]{}, 177), AdInitResult.EventType.FAILED, this.interval);
            }
            release();
            return;
        }
        LogHelper.info(StringDecoder2.decode(new byte[]{}, 133), this.timer + StringDecoder2.decode(new byte[]{}, 131) + this.interval);
        MMAdSplash mMAdSplash = new MMAdSplash(topActivity, this.interval);
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.splashAdTimeOut = 6000;
        mMAdConfig.setSplashActivity(topActivity);
        this.lastCheckTime = new FrameLayout(topActivity);
        try {
            if (host != null) {
                host.addADView(this.lastCheckTime, StringDecoder.decode(new byte[]{}, 38));
            } else {
                // Without a host, build the splash container and attach it to the app's own container view
                View splashView = ViewInflater.getInstance().inflate(ActivityProvider.getInstance().getSplashLayout(), false);
                if (splashView != null) {
                    this.lastCheckTime.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
                }
                AdManager.get().findLayout(StringDecoder2.decode(new byte[]{}, 47)).addView(this.lastCheckTime, new ViewGroup.LayoutParams(-1, -1));
            }
            mMAdConfig.setSplashContainer(this.lastCheckTime);
            mMAdConfig.sloganColor = -1;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        LogHelper.debug(StringDecoder2.decode(new byte[]{}, 223), this.timer + StringDecoder.decode(new byte[]{}, 25));
        mMAdSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogHelper.debug(StringDecoder2.decode(new byte[]{}, 84), AdRequest.getTimer(AdRequest.this) + StringDecoder.decode(new byte[]{}, 238));
                if (AdRequest.getRunning(AdRequest.this) != null) {
                    AdRequest.getRunning(AdRequest.this).onClicked();
                } else {
                    AdInitResult.report(StringDecoder2.decode(new byte[]{}, 106), AdInitResult.EventType.CLICKED, AdRequest.getInterval(AdRequest.this));
                }
            }

            @Override
            public void onAdShow() {
                LogHelper.debug(StringDecoder2.decode(new byte[]{}, 13), AdRequest.getTimer(AdRequest.this) + StringDecoder.decode(new byte[]{}, 44));
                if (AdRequest.getRunning(AdRequest.this) != null) {
                    AdRequest.getRunning(AdRequest.this).onShown();
                    AdRequest.getRunning(AdRequest.this).onImpression();
                    return;
                }
                AdInitResult.report(StringDecoder2.decode(new byte[]{}, 81), AdInitResult.EventType.SHOWN, AdRequest.getInterval(AdRequest.this));
                AdInitResult.report(StringDecoder.decode(new byte[]{}, 151), AdInitResult.EventType.EXPOSED, AdRequest.getInterval(AdRequest.this));
            }

            @Override
            public void onAdSkip() {
                LogHelper.debug(StringDecoder2.decode(new byte[]{}, 152), AdRequest.getTimer(AdRequest.this) + StringDecoder2.decode(new byte[]{}, 210));
                if (AdRequest.getRunning(AdRequest.this) != null) {
                    AdRequest.getRunning(AdRequest.this).onClosed();
                }
                AdRequest.releaseRequest(AdRequest.this);
            }

            @Override
            public void onAdDismissed() {
                LogHelper.debug(StringDecoder2.decode(new byte[]{}, 245), AdRequest.getTimer(AdRequest.this) + StringDecoder2.decode(new byte[]{}, 146));
                if (AdRequest.getRunning(AdRequest.this) != null) {
                    AdRequest.getRunning(AdRequest.this).onClosed();
                }
                AdRequest.releaseRequest(AdRequest.this);
            }

            @Override
            public void onError(MMAdError mMAdError) {
                LogHelper.debug(StringDecoder.decode(new byte[]{}, 163), AdRequest.getTimer(AdRequest.this) + StringDecoder.decode(new byte[]{}, 80) + mMAdError.errorCode + StringDecoder.decode(new byte[]{}, 165) + mMAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 161) + mMAdError.errorMessage);
                if (AdRequest.getRunning(AdRequest.this) != null) {
                    AdRequest.getRunning(AdRequest.this).onLoadFailed(StringDecoder2.decode(new byte[]{}, 192), "", String.valueOf(mMAdError.errorCode), StringDecoder.decode(new byte[]{}, 9) + mMAdError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 251) + mMAdError.errorMessage);
                } else {
                    AdInitResult.report(StringDecoder2.decode(new byte[]{}, 235), AdInitResult.EventType.FAILED, AdRequest.getInterval(AdRequest.this));
                }
                AdRequest.releaseRequest(AdRequest.this);
            }
        });
    }

    public final void release() {
        AdInitResult adInitResult = this.running;
        if (adInitResult != null) {
            DimensionUtil.getInstance().remove(this.running.getRequestKey());
            this.running.finish();
        } else {
            AdInitResult.report(StringDecoder.decode(new byte[]{}, 184), AdInitResult.EventType.CLOSED, this.interval);
        }
        ViewUtil.removeFromParent(this.lastCheckTime);
    }
}
