/*
 * Loads and shows one banner ad per request through the mediation SDK's banner API, and keys every
 * cache by the request's id. init must run first so that bannerWidth holds the shorter screen
 * side. load, or loadDelayed after loadDelay ms, builds a bottom-centred container in the host,
 * configures and starts the banner load, and records the banner and container under the id. When a
 * load succeeds while the request is ready, show displays the first returned ad. On display,
 * closedResults entries matching the request go through store and the map is emptied. remove and
 * clearAll drop cached banners and detach their containers from the view tree.
 */
package ad.banner.cache;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import app.asset.loader.LogHelper;
import app.asset.loader.Scheduler;
import app.asset.loader.ScreenSize;
import app.asset.loader.ScreenUtils;
import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import app.startup.dispatch.DimensionUtil;
import ad.core.platform.common.view.ViewUtils;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.strings.decoder.runtime.internal.TextDecoder;

public class BannerAdLoader {
    // 缓存BannerAd
    public SparseArray<MMAdBanner> bannerAds = new SparseArray<>();
    // 缓存容器
    public SparseArray<FrameLayout> containers = new SparseArray<>();
    // 广告列表
    public SparseArray<AdInitResult> closedResults = new SparseArray<>();
    // Banner展示宽度
    public int bannerWidth;
    // 延时加载时间
    public int loadDelay = 0;

    /**
     * Drops every cached entry for the request id: the banner reference, the container and any
     * closed result. The container is detached from its parent first because load added it to the
     * host. Any exception, a null result included, is swallowed.
     */
    public void remove(AdInitResult result) {
        try {
            // 移除缓存的Banner
            bannerAds.remove(result.getId());
            FrameLayout layout = containers.get(result.getId());
            if (layout != null) {
                ViewUtils.removeView(layout);
                containers.remove(result.getId());
            }
            closedResults.remove(result.getId());
        } catch(Exception ignored) {}
    }

    /**
     * Runs load after loadDelay milliseconds (0 unless changed). result and host are captured, so
     * they must still be usable when the task runs.
     */
    public void loadDelayed(AdInitResult result, AdHost host) {
        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 224));
        Scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load(result, host);
            }
        }, loadDelay);
    }

    /*
     * 初始化
     */
    public boolean init(String... params) {
        // Width and height come from the application's screen size, and the smaller value is kept,
        // so a rotated screen gives the same banner width. Example: 2340 wide by 1080 high gives
        // bannerWidth 1080.
        ScreenSize screenSize = ScreenUtils.getScreenSize(ActivityProvider.getInstance().getApplication());
        bannerWidth = screenSize.width();
        int screenHeight = screenSize.height();
        if (bannerWidth > screenHeight) {
            bannerWidth = screenHeight;
        }

        // Always reports success; params are not read.
        return true;
    }

    /**
     * Removes every cached banner and detaches and removes the container under the same key.
     * closedResults is left as it is, and a container whose key has no banner entry stays cached.
     */
    public void clearAll() {
        // 倒序遍历，删除元素后索引不会错位
        for (int i = bannerAds.size() - 1; i >= 0; i--) {
            int key = bannerAds.keyAt(i);
            bannerAds.remove(key);
            FrameLayout layout = containers.get(key);
            if (layout != null) {
                ViewUtils.removeView(layout);
                containers.remove(key);
            }
        }
    }

    /**
     * Empties the banner and container caches first, then records the result in closedResults
     * under its own id and releases it. A null result only clears the caches.
     */
    public void store(AdInitResult result) {
        clearAll();

        if (result != null) {
            MMAdBanner bannerAd = bannerAds.get(result.getId());
            if (bannerAd != null) {
                bannerAds.remove(result.getId());
            }
            closedResults.put(result.getId(), result);
            result.release();
        }
    }

    /*
     * 加载Banner广告
     */
    public void load(AdInitResult result, AdHost host) {
        // Without an activity no container can be built, so the failure is logged and reported on
        // the result, and nothing is cached.
        Activity activity = host.getActivity();
        if (activity == null) {
            LogHelper.logError(TextDecoder.decode(new byte[]{}, 171), StringDecoder2.decode(new byte[]{}, 205));
            result.reportEvent(TextDecoder.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 132), "", "");
            return;
        } else {
            LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 89));
        }
        // 初始化Banner设置信息
        MMAdConfig bannerAdConfig = new MMAdConfig();
        FrameLayout layout = new FrameLayout(activity);
        // The container fills the parent's width, wraps its height and sits at bottom centre. It
        // is added to the host before the SDK receives it through the config.
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        host.addADView(layout, StringDecoder2.decode(new byte[]{}, 163));
        bannerAdConfig.supportDeeplink = true;
        bannerAdConfig.setBannerContainer(layout);
        bannerAdConfig.setBannerActivity(activity);
        bannerAdConfig.imageWidth = 640;// 返回图片宽度
        bannerAdConfig.imageHeight = 100;// 返回图片高度
        // The view width is bannerWidth converted by DimensionUtil.getAdWidth, and the height
        // keeps a 360:54 ratio with integer division: a width of 360 gives 54, and 1080 gives 162.
        bannerAdConfig.viewWidth = DimensionUtil.getAdWidth(activity, bannerWidth);// 广告宽度
        bannerAdConfig.viewHeight = bannerAdConfig.viewWidth * 54 / 360;// 广告高度

        MMAdBanner bannerAd = new MMAdBanner(activity, result.getPlacementId());
        bannerAd.onCreate();

        bannerAd.load(bannerAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // The log line joins the SDK error code, the external code and the message; the
                // report below carries the code separately.
                String str = TextDecoder.decode(new byte[]{}, 162) + error.errorCode + TextDecoder.decode(new byte[]{}, 159) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 247) + error.errorMessage;
                LogHelper.logError(TextDecoder.decode(new byte[]{}, 58), str);
                result.reportEvent(StringDecoder2.decode(new byte[]{}, 14), "", error.errorCode + "", StringDecoder2.decode(new byte[]{}, 162) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 25) + error.errorMessage);
            }

            // markLoaded runs before the state check, so a load that arrives after the request has
            // left STATUS_READY still counts as loaded but is reported rather than shown.
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // 广告成功加载
                result.markLoaded();

                // 向用户展示广告界面
                if (result.getState() == AdInitResult.STATUS_READY) {
                    // Only the first ad of the list is shown; a null or empty list is logged and
                    // reported as a failure.
                    if (ads != null && ads.size() > 0) {
                        LogHelper.logDebug(StringDecoder2.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 175));

                        final MMBannerAd ad = ads.get(0);
                        show(result, ad);
                    } else {
                        LogHelper.logError(StringDecoder2.decode(new byte[]{}, 11), TextDecoder.decode(new byte[]{}, 7));
                        result.reportEvent(TextDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 99), "", "");
                    }
                } else {
                    result.reportEvent(StringDecoder2.decode(new byte[]{}, 44), TextDecoder.decode(new byte[]{}, 64), "", "");
                }
            }
        });
        // Banner and container are cached as soon as the load starts, before any callback, so
        // remove or clearAll can detach the container while loading is still pending.
        bannerAds.put(result.getId(), bannerAd);
        containers.put(result.getId(), layout);
    }

    /**
     * onAdShow notifies the result, passes matching closed results to store, empties closedResults
     * and then calls onShowComplete. A click is forwarded. Dismissal releases the result, and a
     * render failure reports its code and message before releasing.
     */
    public final void show(final AdInitResult result, final MMBannerAd mmBannerAd) {
        mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                // 广告展示
                result.onShow();

                // 缓存与当前广告相同的广告
                for (int i = 0; i < getClosedResults(BannerAdLoader.this).size(); i++) {
                    // Each entry is read through getClosedResults. An entry whose result id equals
                    // the shown one goes to store, which empties the banner caches before
                    // recording it again.
                    int key = getClosedResults(BannerAdLoader.this).keyAt(i);
                    AdInitResult storedResult = getClosedResults(BannerAdLoader.this).get(key);
                    if (storedResult.getId() == result.getId()) {
                        String str = StringDecoder2.decode(new byte[]{}, 87) + key;
                        LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 18), str);
                        store(storedResult);
                    }
                }
                // 清空广告列表
                getClosedResults(BannerAdLoader.this).clear();
                result.onShowComplete();
            }

            @Override
            public void onAdClicked() {
                LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 92));
                // 广告点击
                result.onClick();
            }

            @Override
            public void onAdDismissed() {
                LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 29), TextDecoder.decode(new byte[]{}, 76));
                result.release();
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
                LogHelper.logError(StringDecoder2.decode(new byte[]{}, 214), TextDecoder.decode(new byte[]{}, 180));
                result.reportEvent(TextDecoder.decode(new byte[]{}, 101), "", errorCode +"", errorMsg);
                result.release();
            }
        });
    }

    /**
     * Only calls finish on the result; the caches are not touched, and remove is the call that
     * clears them.
     */
    public void destroy(AdInitResult result) {
        result.finish();
    }

    /**
     * Static accessors that expose closedResults and show to code holding a loader.
     */
    public static SparseArray<AdInitResult> getClosedResults(BannerAdLoader loader) {
        return loader.closedResults;
    }

    public static void showAd(BannerAdLoader loader, AdInitResult result, MMBannerAd mmBannerAd) {
        loader.show(result, mmBannerAd);
    }
}
