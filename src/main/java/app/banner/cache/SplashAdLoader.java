/*
 * Loads a splash ad through MMAdSplash and places it in a full-screen FrameLayout over the current
 * activity. load and loadWith store the AdInitResult, then loadAd picks an activity, builds the
 * container and config, and starts the load with a listener. That activity comes from the given
 * AdHost, or from the top activity when there is none. Each listener event goes to the stored
 * AdInitResult when one is set, and otherwise to the static AdInitResult.report with the matching
 * event type. Skip, dismissal, an error or a missing activity all end in release, which finishes
 * the result and detaches the container. The one shared instance keeps result, adUnitId and
 * container between calls, so each load replaces the state of the one before.
 */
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

public class SplashAdLoader {

    public static SplashAdLoader instance;

    /**
     * Receiver of load outcomes; when null, events are sent through AdInitResult.report keyed by
     * adUnitId instead.
     */
    public AdInitResult result;

    /**
     * Set by loadAd before the activity check, so even the no-activity failure report carries the
     * unit id.
     */
    public String adUnitId;

    /**
     * Replaced on each loadAd that finds an activity; release detaches whichever container is
     * current.
     */
    public FrameLayout container;

    public String logPrefix = StringDecoder2.decode(new byte[]{}, 55);

    /**
     * Created on the first call, without any locking.
     */
    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /**
     * These static accessors let the anonymous listener in loadAd read and release this loader's
     * state.
     */
    public static String getLogPrefix(SplashAdLoader loader) {
        return loader.logPrefix;
    }

    public static String getAdUnitId(SplashAdLoader loader) {
        return loader.adUnitId;
    }

    public static AdInitResult getResult(SplashAdLoader loader) {
        return loader.result;
    }

    public static void releaseRequest(SplashAdLoader loader) {
        loader.release();
    }

    /**
     * No host is passed, so loadAd uses the top activity and attaches the container to the app's
     * own layout.
     */
    public void load(AdInitResult adInitResult) {
        this.result = adInitResult;
        loadAd(adInitResult.getAdUnitId(), (AdHost) null);
    }

    public void onLoaded(AdInitResult adInitResult) {
    }

    /**
     * The host supplies the activity and places the container itself.
     */
    public void loadWith(AdInitResult adInitResult, AdHost adHost2) {
        this.result = adInitResult;
        loadAd(adInitResult.getAdUnitId(), adHost2);
    }

    /**
     * When called directly rather than through load or loadWith, events go to whichever result the
     * last of those calls stored.
     */
    public final void loadAd(String adUnit, AdHost host) {
        // A host, when given, supplies the activity; otherwise the provider's top activity is
        // used, and that may be null.
        Activity topActivity = host != null ? host.getActivity() : ActivityProvider.getInstance().getTopActivity();
        this.adUnitId = adUnit;
        // With no activity nothing can be shown, so the failure is reported and release runs at
        // once; with no result, release then reports a CLOSED event after the FAILED one.
        if (topActivity == null) {
            AdInitResult adInitResult = this.result;
            if (adInitResult != null) {
                adInitResult.onLoadFailed(StringDecoder.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 95), "", "");
            } else {
                AdInitResult.report(StringDecoder.decode(new byte[]{}, 177), AdInitResult.EventType.FAILED, this.adUnitId);
            }
            release();
            return;
        }
        LogHelper.info(StringDecoder2.decode(new byte[]{}, 133), this.logPrefix + StringDecoder2.decode(new byte[]{}, 131) + this.adUnitId);
        // The SDK object is bound to the chosen activity and unit id; the config fixes a 1080 by
        // 1920 image size and allows deep links.
        MMAdSplash mMAdSplash = new MMAdSplash(topActivity, this.adUnitId);
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.splashAdTimeOut = 6000;
        mMAdConfig.setSplashActivity(topActivity);
        // The container exists before any attach attempt, so release can detach it whichever way
        // the load ends.
        this.container = new FrameLayout(topActivity);
        // If attaching throws, the stack trace is printed, setSplashContainer is skipped and the
        // load below still starts without a container in the config.
        try {
            if (host != null) {
                host.addADView(this.container, StringDecoder.decode(new byte[]{}, 38));
            } else {
                // Without a host, build the splash container and attach it to the app's own container view
                View splashView = ViewInflater.getInstance().inflate(ActivityProvider.getInstance().getSplashLayout(), false);
                if (splashView != null) {
                    // Both sizes are -1, which is LayoutParams.MATCH_PARENT, so the inflated
                    // splash layout fills the container.
                    this.container.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
                }
                // The container, also MATCH_PARENT, is added to the view AdManager finds by this
                // name, which puts the ad over that layout.
                AdManager.get().findLayout(StringDecoder2.decode(new byte[]{}, 47)).addView(this.container, new ViewGroup.LayoutParams(-1, -1));
            }
            mMAdConfig.setSplashContainer(this.container);
            mMAdConfig.sloganColor = -1;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        LogHelper.debug(StringDecoder2.decode(new byte[]{}, 223), this.logPrefix + StringDecoder.decode(new byte[]{}, 25));
        // The listener reads state through the static accessors, so it sees the result and unit id
        // current when an event arrives, not the ones from when the load started.
        mMAdSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogHelper.debug(StringDecoder2.decode(new byte[]{}, 84), SplashAdLoader.getLogPrefix(SplashAdLoader.this) + StringDecoder.decode(new byte[]{}, 238));
                // A click is only reported; the ad stays and nothing is released.
                if (SplashAdLoader.getResult(SplashAdLoader.this) != null) {
                    SplashAdLoader.getResult(SplashAdLoader.this).onClicked();
                } else {
                    AdInitResult.report(StringDecoder2.decode(new byte[]{}, 106), AdInitResult.EventType.CLICKED, SplashAdLoader.getAdUnitId(SplashAdLoader.this));
                }
            }

            @Override
            public void onAdShow() {
                LogHelper.debug(StringDecoder2.decode(new byte[]{}, 13), SplashAdLoader.getLogPrefix(SplashAdLoader.this) + StringDecoder.decode(new byte[]{}, 44));
                // A show counts as both shown and an impression; without a result these become
                // SHOWN and EXPOSED reports.
                if (SplashAdLoader.getResult(SplashAdLoader.this) != null) {
                    SplashAdLoader.getResult(SplashAdLoader.this).onShown();
                    SplashAdLoader.getResult(SplashAdLoader.this).onImpression();
                    return;
                }
                AdInitResult.report(StringDecoder2.decode(new byte[]{}, 81), AdInitResult.EventType.SHOWN, SplashAdLoader.getAdUnitId(SplashAdLoader.this));
                AdInitResult.report(StringDecoder.decode(new byte[]{}, 151), AdInitResult.EventType.EXPOSED, SplashAdLoader.getAdUnitId(SplashAdLoader.this));
            }

            @Override
            public void onAdSkip() {
                LogHelper.debug(StringDecoder2.decode(new byte[]{}, 152), SplashAdLoader.getLogPrefix(SplashAdLoader.this) + StringDecoder2.decode(new byte[]{}, 210));
                // Skip and dismissal are handled the same way: close the result, then release.
                if (SplashAdLoader.getResult(SplashAdLoader.this) != null) {
                    SplashAdLoader.getResult(SplashAdLoader.this).onClosed();
                }
                SplashAdLoader.releaseRequest(SplashAdLoader.this);
            }

            @Override
            public void onAdDismissed() {
                LogHelper.debug(StringDecoder2.decode(new byte[]{}, 245), SplashAdLoader.getLogPrefix(SplashAdLoader.this) + StringDecoder2.decode(new byte[]{}, 146));
                if (SplashAdLoader.getResult(SplashAdLoader.this) != null) {
                    SplashAdLoader.getResult(SplashAdLoader.this).onClosed();
                }
                SplashAdLoader.releaseRequest(SplashAdLoader.this);
            }

            @Override
            public void onError(MMAdError mMAdError) {
                LogHelper.debug(StringDecoder.decode(new byte[]{}, 163), SplashAdLoader.getLogPrefix(SplashAdLoader.this) + StringDecoder.decode(new byte[]{}, 80) + mMAdError.errorCode + StringDecoder.decode(new byte[]{}, 165) + mMAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 161) + mMAdError.errorMessage);
                // The SDK's error code becomes the failure code, and the external code and message
                // are joined into the detail text.
                if (SplashAdLoader.getResult(SplashAdLoader.this) != null) {
                    SplashAdLoader.getResult(SplashAdLoader.this).onLoadFailed(StringDecoder2.decode(new byte[]{}, 192), "", String.valueOf(mMAdError.errorCode), StringDecoder.decode(new byte[]{}, 9) + mMAdError.externalErrorCode + StringDecoder2.decode(new byte[]{}, 251) + mMAdError.errorMessage);
                } else {
                    AdInitResult.report(StringDecoder2.decode(new byte[]{}, 235), AdInitResult.EventType.FAILED, SplashAdLoader.getAdUnitId(SplashAdLoader.this));
                }
                SplashAdLoader.releaseRequest(SplashAdLoader.this);
            }
        });
    }

    /**
     * With a result, release drops the result's request key from DimensionUtil and finishes it;
     * without one it reports CLOSED; in both cases the container is taken off its parent.
     */
    public final void release() {
        AdInitResult adInitResult = this.result;
        if (adInitResult != null) {
            DimensionUtil.getInstance().remove(this.result.getRequestKey());
            this.result.finish();
        } else {
            AdInitResult.report(StringDecoder.decode(new byte[]{}, 184), AdInitResult.EventType.CLOSED, this.adUnitId);
        }
        ViewUtil.removeFromParent(this.container);
    }
}
