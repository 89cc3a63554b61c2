/*
 * Loads and shows reward video ads through the mediation SDK and keeps one loaded ad per request
 * ad id in loadedAds. loadAd takes the current activity, picks landscape or portrait video
 * settings from ScreenInfo, and on success stores the ad, marks the result loaded and calls
 * showLoaded. showAd looks up that ad, attaches an interaction listener and shows it. The reward
 * and video-complete callbacks set the rewarded field, which handleClose reads on close to either
 * notify a reward or report an error, before it releases the result and drops the ad. rewarded is
 * one field shared by all requests and is reset each time showAd attaches a listener.
 */
package ad.banner.cache;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;
import ad.core.common.app.screen.ScreenInfo;
import app.asset.loader.LogHelper;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.TextDecoder;

public class RewardVideoAdLoader {

    /**
     * Prefix added to every log message of this loader.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 215);

    /**
     * map存放加载得到的ad
     */
    public HashMap<Integer, MMRewardVideoAd> loadedAds = new HashMap<>();

    /**
     * Set true by onAdReward or onAdVideoComplete, reset to false by showAd before showing, and
     * read by handleClose.
     */
    public boolean rewarded;

    /**
     * new一个ad并且於onAdLoaded回调後进行展示
     */
    public void loadAd(final AdInitResult result) {
        // Without a current activity the failure is logged and reported, and the method returns
        // before any SDK object is created.
        Activity activity = ActivityProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            //广告不能正常展示的原因，由于Activity为空
            String msg = tag + TextDecoder.decode(new byte[]{}, 249);
            LogHelper.logDebugError(StringDecoder.decode(new byte[]{}, 165), msg);
            result.reportError(TextDecoder.decode(new byte[]{}, 51),
                    StringDecoder.decode(new byte[]{}, 143), "", "");
            return;
        }
        // The ad object is built with the application context and the slot id; the activity is
        // handed to the SDK later through the config.
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplication(), result.getSlotId());
        String msg = tag + StringDecoder.decode(new byte[]{}, 178);
        LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 147), msg);
        MMAdConfig adConfig = new MMAdConfig();
        // These defaults are always overwritten by the orientation branch below.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;

        // The reward count is fixed at 5; the reward name and user id are passed unchanged to the
        // SDK.
        adConfig.rewardCount = 5;
        adConfig.rewardName = TextDecoder.decode(new byte[]{}, 208);
        adConfig.userId = TextDecoder.decode(new byte[]{}, 3);

        //支持屏幕方向
        if (ScreenInfo.getInstance().getOrientation() == 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        adConfig.setRewardVideoActivity(activity);
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                //等待广告物料加载完成的回调，才代表广告拉取成功
                String msg = tag + StringDecoder.decode(new byte[]{}, 238);
                LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 111), msg);
                // The cache key is getAdId, not the slot id, and showAd, handleClose and destroyAd
                // look the ad up by the same getAdId.
                loadedAds.put(result.getAdId(), ad);

                result.markLoaded();
                // The result is marked loaded before showLoaded is called, straight from the load
                // callback.
                result.showLoaded();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError errInfo) {
                //广告拉取失败
                String msg = tag + StringDecoder.decode(new byte[]{}, 233)
                        + errInfo.errorCode
                        + StringDecoder.decode(new byte[]{}, 249)
                        + errInfo.externalErrorCode
                        + StringDecoder.decode(new byte[]{}, 49)
                        + errInfo.errorMessage;
                LogHelper.logDebugError(StringDecoder.decode(new byte[]{}, 88), msg);
                // A load failure reports the SDK error code and combines the external code and
                // message into the last field; nothing is cached.
                result.reportLoadError(StringDecoder.decode(new byte[]{}, 79), "",
                        errInfo.errorCode + "", StringDecoder.decode(new byte[]{}, 89)
                                + errInfo.externalErrorCode
                                + TextDecoder.decode(new byte[]{}, 71)
                                + errInfo.errorMessage);
            }
        });
    }

    /**
     * 展示已加载的ad
     */
    public void showAd(final AdInitResult result, AdHost host) {
        // The ad is fetched before the activity check. If the activity is missing, an error is
        // reported and the ad stays cached for a later call.
        MMRewardVideoAd ad = loadedAds.get(result.getAdId());
        Activity activity = ActivityProvider.getInstance().getCurrentActivity();
        if (activity == null) {
            //广告不能正常展示的原因，由于Activity为空
            String msg = tag + TextDecoder.decode(new byte[]{}, 108);
            LogHelper.logDebugError(StringDecoder.decode(new byte[]{}, 84), msg);
            result.reportError(TextDecoder.decode(new byte[]{}, 192),
                    StringDecoder.decode(new byte[]{}, 220), "", "");
            return;
        }
        if (ad != null) {
            // Reset before the listener is attached so that a reward from an earlier show is not
            // carried into this one.
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd adData) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 219);
                    LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 231), msg);

                    result.notifyClick();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd adData) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 224);
                    LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 125), msg);

                    // Closing delegates to handleClose, which decides from rewarded whether the
                    // reward is granted.
                    handleClose(result);
                }

                @Override
                public void onAdError(MMRewardVideoAd adData, MMAdError ad) {
                    String msg = tag + TextDecoder.decode(new byte[]{}, 240) + ad.errorCode
                            + StringDecoder.decode(new byte[]{}, 117) + ad.externalErrorCode
                            + StringDecoder.decode(new byte[]{}, 150) + ad.errorMessage;
                    LogHelper.logDebugError(TextDecoder.decode(new byte[]{}, 200), msg);
                    // A playback error is only reported; the ad stays cached and rewarded is
                    // unchanged, so a later close still runs handleClose.
                    result.reportError(StringDecoder.decode(new byte[]{}, 145), "", "" + ad.errorCode,
                            StringDecoder.decode(new byte[]{}, 178) + ad.externalErrorCode +
                                    TextDecoder.decode(new byte[]{}, 155) + ad.errorMessage);
                }

                @Override
                public void onAdReward(MMRewardVideoAd adData, MMAdReward reward) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 225);
                    LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 210), msg);
                    // Both this callback and onAdVideoComplete set the flag, so finishing the
                    // video counts as a reward even if onAdReward never fires.
                    rewarded = true;
                }

                @Override
                public void onAdShown(MMRewardVideoAd adData) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 95);
                    LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 115), msg);

                    result.notifyShown();
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd adData) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 221);
                    LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 227), msg);

                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd adData) {
                    String msg = tag + StringDecoder.decode(new byte[]{}, 145);
                    // A skip only logs, so a skip before any reward or completion leaves rewarded
                    // false and the close reports an error.
                    LogHelper.logDebug(TextDecoder.decode(new byte[]{}, 185), msg);
                }
            });
            ad.showAd(activity);
        } else {
            String msg = tag + StringDecoder.decode(new byte[]{}, 26);
            LogHelper.logDebugError(TextDecoder.decode(new byte[]{}, 241), msg);
            // No cached ad under this ad id (never loaded, already closed, or destroyed) is
            // reported as an error.
            result.reportError(TextDecoder.decode(new byte[]{}, 15),
                    TextDecoder.decode(new byte[]{}, 5), "", "");
        }
    }

    /**
     * 关闭后根据是否获得奖励进行回调，并移除对应的ad
     */
    public void handleClose(final AdInitResult result) {
        // A null result is ignored entirely, and the cache is not touched.
        if (result != null) {
            if(rewarded){
                result.notifyRewarded();
            }else{
                // Without a reward the close is reported as an error instead of notifyRewarded.
                result.reportError(StringDecoder.decode(new byte[]{}, 88),
                        TextDecoder.decode(new byte[]{}, 8),
                        "", "");
            }
            String msg = tag + StringDecoder.decode(new byte[]{}, 208) + rewarded;
            LogHelper.logDebug(StringDecoder.decode(new byte[]{}, 18), msg);
            // The result is released before its cached ad is removed.
            result.release();
            if (loadedAds != null && loadedAds.size() > 0) {
                // Removing through the iterator allows deletion while walking the entry set. Every
                // entry whose key unboxes to the result's ad id is dropped, including one holding
                // null after destroyAd.
                Iterator it = loadedAds.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    if ((int) entry.getKey() == result.getAdId()) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * ad销毁
     */
    public void destroyAd(AdInitResult result) {
        try {
            // The key is the result's ad id, the same key loadAd used.
            int slotId = result.getAdId();
            MMRewardVideoAd ad = loadedAds.get(slotId);
            if (ad != null) {
                // The entry is kept with a null value rather than removed, so a later showAd finds
                // no ad and reports it. Any exception from lookup or destroy is swallowed.
                loadedAds.put(slotId, null);
                ad.destroy();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 始终可用
     */
    public boolean isSupported(String... params) {
        // Always true; params are not read.
        return true;
    }
}
