/*
 * Adapts the ad layer's plugin calls to per-format handlers built in the constructor: loadAD goes
 * through enqueue, openAD through route, closeAD through close and clearTimeOutAd through
 * dispatchToAll. enqueue, route and close each turn the request's type string into an index from 0
 * to 9, then call the handler for that index; a type matching none of the ten cases reaches no
 * handler. Loads made before MediationSdkInitializer reports success wait in pendingAds, and
 * loadOrQueue and reportTemplate park a single result in pendingResult. initAndLoad starts the SDK
 * at most once while the loading flag is set, and its success callback replays both.
 */
package ad.banner.cache;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.strings.decoder.runtime.internal.ExtraStringTable;
import app.strings.decoder.runtime.internal.StringTable;
import app.asset.loader.LogHelper;
import app.ads.host.AdInitResult;
import app.ads.host.AdHost;
import app.ads.core.host.AdListener;
import app.ads.core.host.AdPlugin;
import app.ads.core.host.AdRequest;

// The ad layer's plugin for the mediation SDK (named in assets/ad_plugins.xml): load, open, close and clear go to the router
public class Stub extends AdPlugin {
    public static final String NAME = "mediation";

    @Override
    public boolean init(Activity activity) {
        // attach has an empty body, so init does nothing with the activity and returns true
        // whatever happens.
        attach(activity);
        return true;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void loadAD(AdRequest request) {
        // A load either reaches the handler for its type right away or waits in pendingAds until
        // the SDK has started.
        enqueue(request);
    }

    @Override
    public void openAD(AdRequest request, AdListener listener) {
        route(request, listener);
    }

    @Override
    public void closeAD(AdRequest request) {
        close(request);
    }

    @Override
    public void clearTimeOutAd(AdRequest request) {
        // dispatchToAll never looks at the type, so a timed-out request is handed to every handler
        // rather than to the one for its format.
        dispatchToAll(request);
    }

    /**
     * Set by the first constructor run or by getInstance; later constructions leave it pointing at
     * the first object.
     */
    public static Stub instance;

    /**
     * True from the moment initAndLoad calls init until onSuccess resets it; while it is set,
     * further initAndLoad calls start nothing.
     */
    public boolean loading;
    /**
     * One slot, filled by loadOrQueue or reportTemplate: a newer result replaces an older one that
     * was not yet dispatched, and onSuccess dispatches it with pendingType and then nulls it.
     */
    public AdInitResult pendingResult;
    // The type string pendingResult is dispatched with
    public String pendingType;
    // Requests made before the SDK has finished initialising, keyed by ad key
    public Map<String, AdInitResult> pendingAds = new HashMap<>();
    public BannerAdLoader bannerLoader;
    public TemplateAdLoader templateLoader;
    public FeedAdManager feedAdManager;
    public SplashAdHandler splashHandler;
    public RewardVideoAdLoader rewardVideoLoader;
    public NativeAdHandler nativeAdHandler;

    /**
     * Each handler is built and then given one set-up call before any routing can reach it; the
     * results of isSupported and isAvailable are discarded.
     */
    public Stub() {
        this.bannerLoader = new BannerAdLoader();
        this.bannerLoader.init();
        this.templateLoader = new TemplateAdLoader();
        this.templateLoader.isSupported();
        this.feedAdManager = new FeedAdManager();
        this.feedAdManager.init();
        this.splashHandler = new SplashAdHandler();
        this.splashHandler.isAvailable();
        this.rewardVideoLoader = new RewardVideoAdLoader();
        this.rewardVideoLoader.isSupported();
        this.nativeAdHandler = new NativeAdHandler();
        this.nativeAdHandler.setup();
        // The ad layer creates the plugin by class name: that router is also the one the engine's calls reach
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * Returns the object recorded by the first constructor run, building one only when none exists
     * yet.
     */
    public static Stub getInstance() {
        if (instance == null) {
            instance = new Stub();
        }
        return instance;
    }

    public void attach(Activity activity) {
    }

    /**
     * Every handler's clean-up call gets the same result, in this fixed order.
     */
    public void dispatchToAll(AdInitResult adInitResult) {
        bannerLoader.destroy(adInitResult);
        templateLoader.removeAd(adInitResult);
        feedAdManager.clear(adInitResult);
        splashHandler.notifyReady(adInitResult);
        rewardVideoLoader.destroyAd(adInitResult);
        nativeAdHandler.clear(adInitResult);
    }

    /**
     * Opens a loaded ad: indexes 0, 1, 2 and 6 share the feed manager and 4 and 9 share the native
     * handler, while 4, 7 and 9 first write a debug line with the type, key and payload.
     */
    public void route(AdInitResult adInitResult, AdHost listener) {
        String type = adInitResult.getType();
        // The ad type is matched by hash first, then by its decoded name
        int i = -1;
        // Cases hold String.hashCode values; since different strings can share a hash code, each
        // case still confirms the match with equals before setting the index.
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringTable.decode(new byte[]{}, 242))) {
                    i = 0;
                }
                break;
            case -1733298371:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 85))) {
                    i = 1;
                }
                break;
            case -1643404568:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 66))) {
                    i = 2;
                }
                break;
            case -1396342996:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 171))) {
                    i = 3;
                }
                break;
            case -985760068:
                if (type.equals(StringTable.decode(new byte[]{}, 71))) {
                    i = 4;
                }
                break;
            case -895866265:
                if (type.equals(StringTable.decode(new byte[]{}, 91))) {
                    i = 5;
                }
                break;
            case 108417:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 26))) {
                    i = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringTable.decode(new byte[]{}, 128))) {
                    i = 7;
                }
                break;
            case 115328330:
                if (type.equals(StringTable.decode(new byte[]{}, 55))) {
                    i = 8;
                }
                break;
            case 433879839:
                if (type.equals(StringTable.decode(new byte[]{}, 146))) {
                    i = 9;
                }
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 6:
                // Four type indexes share this branch, so a change here affects all four of them.
                feedAdManager.bind(adInitResult, listener);
                return;
            case 3:
                bannerLoader.loadDelayed(adInitResult, listener);
                return;
            case 4: {
                // The message joins decoded strings with the type, key and payload; it only feeds
                // the debug log and does not change which handler is called.
                String str = StringTable.decode(new byte[]{}, 59) + type
                        + StringTable.decode(new byte[]{}, 129)
                        + adInitResult.getKey()
                        + ExtraStringTable.decode(new byte[]{}, 186)
                        + adInitResult.getPayload();
                LogHelper.logDebug(StringTable.decode(new byte[]{}, 243), str);
                nativeAdHandler.open(adInitResult, listener);
                return;
            }
            case 5:
                splashHandler.open(adInitResult, listener);
                return;
            case 7: {
                String str = ExtraStringTable.decode(new byte[]{}, 128) + type
                        + StringTable.decode(new byte[]{}, 153)
                        + adInitResult.getKey()
                        + StringTable.decode(new byte[]{}, 156)
                        + adInitResult.getPayload();
                LogHelper.logDebug(ExtraStringTable.decode(new byte[]{}, 80), str);
                rewardVideoLoader.showAd(adInitResult, listener);
                return;
            }
            case 8:
                templateLoader.onRenderFinished(adInitResult, listener);
                return;
            case 9: {
                String str = ExtraStringTable.decode(new byte[]{}, 117) + type
                        + StringTable.decode(new byte[]{}, 5)
                        + adInitResult.getKey()
                        + ExtraStringTable.decode(new byte[]{}, 36)
                        + adInitResult.getPayload();
                LogHelper.logDebug(ExtraStringTable.decode(new byte[]{}, 89), str);
                nativeAdHandler.open(adInitResult, listener);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Passes just the first argument to initAndLoad as the id given to init, with a null type, and
     * returns true; called with no arguments, strArr[0] throws ArrayIndexOutOfBoundsException.
     */
    public boolean isSupported(String... strArr) {
        initAndLoad(strArr[0], null);
        return true;
    }

    public void enqueue(AdInitResult adInitResult) {
        String type = adInitResult.getType();
        // Before start-up succeeds the request is stored under its request key turned into a
        // string, so a second request with the same key replaces the first and only the latest is
        // replayed.
        if (!MediationSdkInitializer.getInstance().isInitSucceeded()) {
            pendingAds.put("" + adInitResult.getRequestKey(), adInitResult);
            return;
        }
        // The logged size is the queue length at the time of this load, after start-up has
        // succeeded.
        String str = StringTable.decode(new byte[]{}, 218) + type
                + ExtraStringTable.decode(new byte[]{}, 229)
                + adInitResult.getKey()
                + ExtraStringTable.decode(new byte[]{}, 107)
                + pendingAds.size();
        LogHelper.logDebug(StringTable.decode(new byte[]{}, 179), str);
        int i = -1;
        // Same hash-then-equals matching as route, and each index reaches the same handler, but
        // here its loading method is called instead of its opening one.
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringTable.decode(new byte[]{}, 80))) {
                    i = 0;
                }
                break;
            case -1733298371:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 231))) {
                    i = 1;
                }
                break;
            case -1643404568:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 93))) {
                    i = 2;
                }
                break;
            case -1396342996:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 214))) {
                    i = 3;
                }
                break;
            case -985760068:
                if (type.equals(StringTable.decode(new byte[]{}, 197))) {
                    i = 4;
                }
                break;
            case -895866265:
                if (type.equals(StringTable.decode(new byte[]{}, 120))) {
                    i = 5;
                }
                break;
            case 108417:
                if (type.equals(StringTable.decode(new byte[]{}, 105))) {
                    i = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringTable.decode(new byte[]{}, 73))) {
                    i = 7;
                }
                break;
            case 115328330:
                if (type.equals(StringTable.decode(new byte[]{}, 225))) {
                    i = 8;
                }
                break;
            case 433879839:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 245))) {
                    i = 9;
                }
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 6:
                feedAdManager.prepare(adInitResult);
                break;
            case 3:
                bannerLoader.remove(adInitResult);
                break;
            case 4: {
                String str2 = ExtraStringTable.decode(new byte[]{}, 24) + type
                        + StringTable.decode(new byte[]{}, 65)
                        + adInitResult.getKey()
                        + StringTable.decode(new byte[]{}, 23)
                        + adInitResult.getPayload();
                LogHelper.logDebug(StringTable.decode(new byte[]{}, 64), str2);
                nativeAdHandler.load(adInitResult);
                break;
            }
            case 5:
                splashHandler.load(adInitResult);
                break;
            case 7: {
                String str2 = StringTable.decode(new byte[]{}, 38) + type
                        + ExtraStringTable.decode(new byte[]{}, 85)
                        + adInitResult.getKey()
                        + StringTable.decode(new byte[]{}, 172)
                        + adInitResult.getPayload();
                LogHelper.logDebug(ExtraStringTable.decode(new byte[]{}, 50), str2);
                rewardVideoLoader.loadAd(adInitResult);
                break;
            }
            case 8:
                templateLoader.loadAdOnUiThread(adInitResult);
                break;
            case 9: {
                String str2 = ExtraStringTable.decode(new byte[]{}, 169) + type
                        + ExtraStringTable.decode(new byte[]{}, 5)
                        + adInitResult.getKey()
                        + ExtraStringTable.decode(new byte[]{}, 161)
                        + adInitResult.getPayload();
                LogHelper.logDebug(ExtraStringTable.decode(new byte[]{}, 239), str2);
                nativeAdHandler.load(adInitResult);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Before start-up the result becomes the pending result and its unit id is the id passed to
     * init; onSuccess later calls dispatchResult with the same str, and once the SDK is up the
     * dispatch happens at once.
     */
    public void loadOrQueue(AdInitResult adInitResult, String str) {
        if (!MediationSdkInitializer.getInstance().isInitSucceeded()) {
            pendingResult = adInitResult;
            pendingType = str;
            initAndLoad(adInitResult.getUnitId(), str);
            return;
        }
        dispatchResult(adInitResult, str);
    }

    public final void dispatchResult(AdInitResult adInitResult, String str) {
        // Only the one decoded type string selects the splash handler; any other value, null
        // included when the decoded string is not null, goes to feedAdManager.open.
        if (TextUtils.equals(str, StringTable.decode(new byte[]{}, 227))) {
            splashHandler.load(adInitResult);
        } else {
            feedAdManager.open(adInitResult);
        }
    }

    public void initAndLoad(String playable, String str) {
        // An SDK already started or a start-up in flight makes this call do nothing, so pending
        // fields filled by later callers are still picked up by the first start-up's callback.
        if (!MediationSdkInitializer.getInstance().isInitSucceeded() && !loading) {
            loading = true;
            MediationSdkInitializer.getInstance().init(playable, new MediationSdkInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    // Cleared first so that the replays below, and any later caller, see no
                    // start-up in flight.
                    Stub.this.loading = false;
                    String s0 = StringTable.decode(new byte[]{}, 147) + Stub.this.pendingAds.size();
                    LogHelper.logDebug(StringTable.decode(new byte[]{}, 40), s0);
                    // The single pending result is dispatched before the queued loads are
                    // replayed.
                    if (Stub.this.pendingResult != null) {
                        Stub.this.dispatchResult(Stub.this.pendingResult, Stub.this.pendingType);
                        Stub.this.pendingResult = null;
                    }
                    // After a failed start-up the queued loads stay for the next one
                    if (Stub.this.pendingAds != null && Stub.this.pendingAds.size() > 0
                            && MediationSdkInitializer.getInstance().isInitSucceeded()) {
                        // With the SDK now reported as started, enqueue sends each entry to its
                        // handler instead of back into pendingAds; clear runs after the loop so
                        // the iteration never sees the map change.
                        for (AdInitResult next : Stub.this.pendingAds.values()) {
                            Stub.this.enqueue(next);
                        }
                        Stub.this.pendingAds.clear();
                    }
                }
            });
        }
    }

    /**
     * Builds a request map with six puts, the four arguments under decoded keys plus two fixed
     * decoded pairs, wraps it in an AdInitResult and dispatches it with str4 as the type.
     */
    public void reportTemplate(String str, String str2, String str3, String str4) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringTable.decode(new byte[]{}, 229), str);
        hashMap.put(StringTable.decode(new byte[]{}, 78), str2);
        hashMap.put(ExtraStringTable.decode(new byte[]{}, 186), str3);
        hashMap.put(ExtraStringTable.decode(new byte[]{}, 194), str4);
        hashMap.put(ExtraStringTable.decode(new byte[]{}, 209), StringTable.decode(new byte[]{}, 128));
        hashMap.put(StringTable.decode(new byte[]{}, 234), ExtraStringTable.decode(new byte[]{}, 64));
        // A report made before start-up is kept and dispatched once the SDK has started
        if (!MediationSdkInitializer.getInstance().isInitSucceeded()) {
            pendingResult = new AdInitResult(hashMap);
            pendingType = str4;
            // str2 doubles as the id that initAndLoad passes to the SDK start-up.
            initAndLoad(str2, str4);
            return;
        }
        dispatchResult(new AdInitResult(hashMap), str4);
    }

    /**
     * Every close writes a debug line with the type before matching; unlike route and enqueue, the
     * native and reward branches log nothing further here.
     */
    public void close(AdInitResult adInitResult) {
        String type = adInitResult.getType();
        String str = ExtraStringTable.decode(new byte[]{}, 87) + type;
        LogHelper.logDebug(StringTable.decode(new byte[]{}, 49), str);
        // Same hash-then-equals matching as route, so an unknown type leaves -1 and closes
        // nothing.
        int i = -1;
        switch (type.hashCode()) {
            case -2143881299:
                if (type.equals(StringTable.decode(new byte[]{}, 154))) {
                    i = 0;
                }
                break;
            case -1733298371:
                if (type.equals(StringTable.decode(new byte[]{}, 221))) {
                    i = 1;
                }
                break;
            case -1643404568:
                if (type.equals(StringTable.decode(new byte[]{}, 226))) {
                    i = 2;
                }
                break;
            case -1396342996:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 156))) {
                    i = 3;
                }
                break;
            case -985760068:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 130))) {
                    i = 4;
                }
                break;
            case -895866265:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 145))) {
                    i = 5;
                }
                break;
            case 108417:
                if (type.equals(ExtraStringTable.decode(new byte[]{}, 18))) {
                    i = 6;
                }
                break;
            case 112202875:
                if (type.equals(StringTable.decode(new byte[]{}, 77))) {
                    i = 7;
                }
                break;
            case 115328330:
                if (type.equals(StringTable.decode(new byte[]{}, 162))) {
                    i = 8;
                }
                break;
            case 433879839:
                if (type.equals(StringTable.decode(new byte[]{}, 169))) {
                    i = 9;
                }
                break;
            default:
                break;
        }
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 6:
                // All four feed-style indexes close through the same feed manager call.
                feedAdManager.close(adInitResult);
                return;
            case 3:
                bannerLoader.store(adInitResult);
                return;
            case 4:
                nativeAdHandler.close(adInitResult);
                return;
            case 5:
                splashHandler.handleSuccess(adInitResult);
                return;
            case 7:
                rewardVideoLoader.handleClose(adInitResult);
                return;
            case 8:
                templateLoader.onAdClosed(adInitResult);
                return;
            case 9:
                nativeAdHandler.close(adInitResult);
                return;
            default:
                return;
        }
    }
}
