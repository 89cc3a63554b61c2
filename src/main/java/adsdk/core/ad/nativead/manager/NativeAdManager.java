/*
 * Turns ad requests into ad views and tracks them by request id. dispatchNativeAd picks a view
 * class from the request's action type, and for some action types also from its open type and
 * native ad type. After a 200 ms delay, show attaches a close listener, caches the view and binds
 * an ad host to it. Two SparseArrays keyed by request id hold ad data and shown views, and the
 * close listener clears both for that id. A request with id -1 instead clears nativeSplashView.
 * The id accessors and put methods ignore negative ids.
 */
package adsdk.core.ad.nativead.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.splash.SplashActivity;

import java.util.List;

import app.ads.host.AdHost;
import app.ads.core.host.AdManager;
import app.ads.core.host.AdRequest;
import app.ads.host.view.AdViewContext;
import app.ads.nativead.BaseAdView;
import app.ads.nativead.OnCloseListener;
import app.ad.core.view.banner.InterstitialAdView;
import adsdk.core.ad.nativead.view.GameAdView;
import app.core.ads.view.banner.NativeAdView;
import app.ad.banner.SplashAdView;
import app.trackers.sdk.ad.banner.LayoutBannerView;
import adsdk.core.common.app.holder.ContextInfoProvider;
import adsdk.core.common.util.tools.DelayedExecutor;
import adsdk.core.common.util.tools.Logger;
import app.strings.decoder.runtime.internal.StringCodec;
import app.strings.decoder.runtime.internal.StringDecoder;

public class NativeAdManager {

    /**
     * Decoded tag passed to every Logger call in this class; it is a public, non-final instance
     * field.
     */
    public String TAG = StringDecoder.decode(new byte[]{}, 114);
    
    /**
     * 广告数据缓存列表
     */
    private SparseArray<AdViewContext> nativeDataArray = new SparseArray<AdViewContext>();
    /**
     * 广告视图缓存列表
     */
    private SparseArray<BaseAdView> nativeViewArray = new SparseArray<BaseAdView>();

    /**
     * Current splash view: showNatSplash closes any previous one before replacing it, and the
     * close listener of a request with id -1 nulls this field instead of touching the arrays.
     */
    private SplashAdView nativeSplashView;

    /**
     * 根据广告数据打开不同type的广告View
     */
    private BaseAdView getMsgViewByOpentype(Context context, AdRequest request, AdViewContext msg) {
        String openType = request.getOpenType();
        int nativeAdType = request.getNativeAdType();
        // 按opentype的哈希值与解码后的字符串确定分支
        int typeIndex;
        // Maps openType to an index 0-5 by matching its hash first and then confirming with equals
        // against a decoded constant, which is the same shape as a Java string switch; an
        // unmatched or colliding string yields -1, which builds no view.
        switch (openType.hashCode()) {
            case 3226745:
                typeIndex = openType.equals(StringCodec.decode(new byte[]{}, 116)) ? 0 : -1;
                break;
            case 108417:
                typeIndex = openType.equals(StringDecoder.decode(new byte[]{}, 249)) ? 1 : -1;
                break;
            case -1396342996:
                typeIndex = openType.equals(StringCodec.decode(new byte[]{}, 190)) ? 2 : -1;
                break;
            case -985760068:
                typeIndex = openType.equals(StringCodec.decode(new byte[]{}, 195)) ? 3 : -1;
                break;
            case -895866265:
                typeIndex = openType.equals(StringCodec.decode(new byte[]{}, 180)) ? 4 : -1;
                break;
            case 112202875:
                typeIndex = openType.equals(StringCodec.decode(new byte[]{}, 158)) ? 5 : -1;
                break;
            default:
                typeIndex = -1;
                break;
        }
        BaseAdView baseNativeView = null;
        switch (typeIndex) {
            case 0:
                baseNativeView = new LayoutBannerView(context, msg);
                break;
            case 1:
                baseNativeView = new InterstitialAdView(context, msg);
                break;
            case 2:
                // Type 5 gets an interstitial; every other value, 6-8 included, gets a
                // NativeAdView, since both remaining branches build the same class.
                if(nativeAdType == 5) {
                    baseNativeView = new InterstitialAdView(context, msg);
                } else if(nativeAdType > 5 && nativeAdType < 9) {
                    baseNativeView = new NativeAdView(context, msg);
                } else {
                    baseNativeView = new NativeAdView(context, msg);
                }
                break;
            case 3:
                // Types 16-18 and any unlisted type use an interstitial view.
                switch (nativeAdType) {
                    case 16:
                    case 17:
                    case 18:
                        baseNativeView = new InterstitialAdView(context, msg);
                        break;
                    // Type 27 looks up every request sharing the group id param: exactly two with
                    // a non-empty group id gives one combined GameAdView, fewer than two an
                    // interstitial; any other case (for example three requests) leaves the view
                    // null, so dispatch reports failure.
                    case 27:
                        String groupId = request.getParam(StringDecoder.decode(new byte[]{}, 89));
                        List<AdRequest> list = AdManager.getInstance().getRequestsByGroup(groupId);
                        if (!TextUtils.isEmpty(groupId) && list.size() == 2) { // 配置了2条广告时使用组合view
                            baseNativeView = new GameAdView(context, groupId);
                        } else if (list != null && list.size() < 2) {  // 广告配置少于2条时使用普通view
                            baseNativeView = new InterstitialAdView(context, msg);
                        }
                        break;
                    default:
                        baseNativeView = new InterstitialAdView(context, msg);
                        break;
                }
                break;
            case 4:
                baseNativeView = new SplashAdView(context, msg);
                break;
            // Index 5 starts SplashActivity with the request id as an extra instead of building a
            // view, so the method returns null; NEW_TASK is required because the context passed by
            // dispatch is the application, not an activity.
            case 5:
                Intent intent = new Intent(context, SplashActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, 0), request.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
        return baseNativeView;
    }

    /**
     * 校验广告列表的opentype，当前总是返回null
     */
    private BaseAdView getMsgViewByOpentype(Context context, List<AdRequest> list, List<AdViewContext> list1) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getOpenType().equals(StringDecoder.decode(new byte[]{}, 183))) {
                return null;
            }
        }
        return null;
    }

    /**
     * 展示广告
     */
    private void show(final AdRequest request, final AdHost msg, final BaseAdView baseNativeView) {
        // The close listener releases what this manager holds for the request: ids other than -1
        // drop both the cached view and the cached data, while -1 only clears nativeSplashView.
        baseNativeView.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                if(request.getId() != -1) {
                    removeBaseNativeView(request.getId());
                    removeNativeData(request.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        // Caching before bindAd lets eventCallBack and closeNativeAdById find the view by id;
        // putBaseNativeView skips negative ids such as -1.
        putBaseNativeView(request.getId(), baseNativeView);
        // A null host falls back to the host AdManager holds for this request.
        if(msg != null) {
            baseNativeView.bindAd(msg);
        } else {
            baseNativeView.bindAd(AdManager.getInstance().getAdHost(request));
        }
    }

    /**
     * 分发广告
     */
    public boolean dispatchNativeAd(final AdRequest request, final AdHost msg) {
    	Logger.w(TAG, StringDecoder.decode(new byte[]{}, 73) + request.getId());
        final String actionType = request.getActionType();
        final AdViewContext nativeData = AdManager.getInstance().getNativeData(request);
    	Context context = ContextInfoProvider.getInstance().getApplication();
        AdViewContext msgData = nativeData;
        final String appId = request.getAppId();
        // Without cached native data there is nothing to render, so dispatch fails early and
        // nothing is stored.
        if(nativeData == null) {
            Logger.w(TAG, StringDecoder.decode(new byte[]{}, 157));
        	return false;
        }

        // 按actionType的哈希值与解码后的字符串确定分支
        int actionIndex = -1;
        // Same hash-then-equals mapping as for openType, here mapping actionType to index 0-2, or
        // -1 when nothing matches.
        int hashCode = actionType.hashCode();
        if (hashCode == 115328330 && actionType.equals(StringCodec.decode(new byte[]{}, 170))) {
            actionIndex = 0;
        } else if (hashCode == -1643404568 && actionType.equals(StringCodec.decode(new byte[]{}, 249))) {
            actionIndex = 1;
        } else if (hashCode == 108417 && actionType.equals(StringCodec.decode(new byte[]{}, 160))) {
            actionIndex = 2;
        }
        
    	BaseAdView baseNativeView;
        switch (actionIndex) {
            case 0:
                // For action 0, any openType except one constant rewrites the request (one param
                // is copied under another key and a fixed param is set) and uses an interstitial;
                // the matching openType goes through the openType mapping.
                if(!request.getOpenType().equals(StringCodec.decode(new byte[]{}, 128))) {
                    request.putParam(StringCodec.decode(new byte[]{}, 48), request.getParam(StringCodec.decode(new byte[]{}, 235)));
                    baseNativeView = new InterstitialAdView(context, msgData);
                    request.putParam(StringDecoder.decode(new byte[]{}, 159), StringCodec.decode(new byte[]{}, 217));
                } else {
                    baseNativeView = getMsgViewByOpentype(context, request, msgData);
                }
                
                break;
            case 1:
                baseNativeView = new SplashAdView(context, msgData);
                break;
            case 2:
                baseNativeView = getMsgViewByOpentype(context, request, msgData);
                // For action 2, a null view still counts as success when openType equals one
                // decoded constant: it returns true without scheduling show or reporting failure,
                // and the cached data stays.
                if(baseNativeView == null && StringDecoder.decode(new byte[]{}, 46).equals(request.getOpenType())) {
                    return true;
                }
                break;
            default:
                // Unknown action types report failure with the app id and drop the cached data for
                // this id.
                request.reportFailure(StringCodec.decode(new byte[]{}, 94), StringCodec.decode(new byte[]{}, 138) + appId);
                Logger.w(TAG, StringDecoder.decode(new byte[]{}, 21) + appId);
                removeNativeData(request.getId());
                return false;
        }
        if (baseNativeView == null) {
            request.reportFailure(StringCodec.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 77));
            Logger.w(TAG, StringCodec.decode(new byte[]{}, 165));
            removeNativeData(request.getId());
            return false;
        }
        final BaseAdView nativeView = baseNativeView;
        // show runs 200 ms later on DelayedExecutor, so true here means scheduled, not yet shown;
        // until then the view is not in nativeViewArray.
        DelayedExecutor.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				show(request, msg, nativeView);
			}
		}, 200l);
		return true;
    }

    /**
     * view事件回调
     */
    public void eventCallBack(int adId, int event, Object data) {
        BaseAdView baseAdView = nativeViewArray.get(adId);
        // Only event 1 is handled, forwarding a click to the cached view; other events and unknown
        // ids do nothing.
        if (event == 1 && baseAdView != null) {
            baseAdView.onClick();
        }

    }

    /**
     * 根据广告id获取广告数据
     */
    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return nativeDataArray.get(id);
        }
        return null;
    }

    /**
     * 根据广告id获取广告view
     */
    public BaseAdView getBaseNativeViewById(int id) {
        if (id >= 0) {
            return nativeViewArray.get(id);
        }
        return null;
    }

    public boolean closeEmbeddedAd(AdRequest request) {
        // Copies the incoming request's state into the registered request with the same id, then
        // closes that id's cached view if there is one; the method returns false whatever happens.
        AdRequest localRequest = AdManager.getInstance().getRequestById(request.getId());
        if(localRequest != null) {
            localRequest.updateFrom(request);
            BaseAdView baseNativeView = nativeViewArray.get(request.getId());
            if(baseNativeView != null) {
                baseNativeView.close();
            }
        }
        return false;
    }


    /**
     * 内嵌广告
     */
    public boolean openEmbeddedAd(AdViewContext msg, AdHost parentMsg) {
        // Any failure, including a ClassCastException when getRequest is not an AdRequest, is
        // caught and reported as false.
        try {
            AdRequest request = (AdRequest) msg.getRequest();
            
            Context app = ContextInfoProvider.getInstance().getApplication();
            // Embedded ads always use an interstitial shown at once, without dispatch's delay, and
            // bound to parentMsg or, when it is null, to the request's own host.
            BaseAdView adView = new InterstitialAdView(app, msg);
            show(request, parentMsg, adView);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 保存广告数据
     */
    public void putNativeData(int id, Object msgData) {
        // First write wins: an id that already has data keeps it, so data must be removed before
        // new data can be stored; the cast throws if msgData is not an AdViewContext.
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, (AdViewContext) msgData);
        }
    }

    /**
     * 保存广告view
     */
    public void putBaseNativeView(int id, BaseAdView baseNativeView) {
        // Unlike putNativeData, this replaces any view already stored for the id.
        if (id >= 0) {
            nativeViewArray.put(id, baseNativeView);
        }
    }

    /**
     * 关闭广告
     */
    public void closeNativeAdById(int id) {
        // Only close is called here; the cached entries are removed by the listener that show
        // installs, when it fires.
        BaseAdView baseNativeViewById = getBaseNativeViewById(id);
        if (baseNativeViewById != null) {
            baseNativeViewById.close();
        }
    }


    /**
     * 移除广告数据
     */
    public void removeNativeData(int adId) {
    	Logger.d(TAG, StringDecoder.decode(new byte[]{}, 133));
    	// Logs the array size before and after removal; an id with no data, negative ones
    	// included, is only logged.
    	if(nativeDataArray.get(adId) != null) {
    		Logger.d(TAG, StringCodec.decode(new byte[]{}, 218) + adId + StringDecoder.decode(new byte[]{}, 100) + nativeDataArray.size());
    		nativeDataArray.remove(adId);
    		Logger.d(TAG, StringDecoder.decode(new byte[]{}, 127) + nativeDataArray.size());
    	} else {
    		Logger.d(TAG, StringCodec.decode(new byte[]{}, 103) + adId);
    	}
    }
    
    /**
     * 移除广告view
     */
    public void removeBaseNativeView(int adId) {
        if(adId >= 0) {
        	nativeViewArray.remove(adId);
        }
    }

    /**
     * 关闭与appId匹配且已展示的广告
     */
    public void closeNativeAD(String appId) {
    	try {
	        // Scans cached data for a request whose app key equals appId and that has a shown
	        // view, then closes that first match only and returns.
	        for (int i = 0; i < nativeDataArray.size(); i++) {
	            AdRequest request = (AdRequest) nativeDataArray.valueAt(i).getRequest();
	            Logger.d(StringCodec.decode(new byte[]{}, 62), StringCodec.decode(new byte[]{}, 171) + request.getAppKey());
	            if(TextUtils.equals(request.getAppKey(), appId) && nativeViewArray.get(request.getId()) != null) {
	            	Logger.i(StringCodec.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 155) + request.getId());
	            	closeNativeAdById(request.getId());
	                return ;
	            }
	        }
    	} catch(Exception e) {
    		Logger.e(StringDecoder.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 25), e);
    	}
    }

    public void showNatSplash(AdViewContext msg) {
        // Only one splash is kept: the previous one is closed first, then the new one is shown at
        // once with the host AdManager holds for the request.
        if(nativeSplashView != null) {
            nativeSplashView.close();
        }
        AdRequest request = (AdRequest) msg.getRequest();
        nativeSplashView = new SplashAdView(ContextInfoProvider.getInstance().getApplication(), msg);
        show(request, AdManager.getInstance().getAdHost(request), nativeSplashView);
    }
}
