/*
 * Exercises the native ad views and NativeAdManager through ContextInfoProvider in a Robolectric
 * activity. data() builds a request with an id, an app key and a native type, gives it a plain
 * View as its media and optional JSON info, and stores it in ContextInfoProvider under that id,
 * where views and dispatch look it up. The provider's singleton is reset before each test, and
 * events collects everything the requests report. Views are bound through a host that adds them to
 * the activity's content view, so a view's parent shows whether it is on screen.
 */
package adsdk.core.ad.nativead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.splash.SplashActivity;
import com.ss.kjzy.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.banner.SplashAdView;
import app.ads.core.host.AdRequest;
import app.ads.host.AdHost;
import app.ads.host.AdInitResult;
import app.ads.host.core.ContextInfoProvider;
import app.ads.host.view.AdViewContext;
import app.ads.nativead.BaseAdView;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;
import app.ad.core.view.banner.InterstitialAdView;
import app.core.ads.view.banner.NativeAdView;
import app.trackers.sdk.ad.banner.LayoutBannerView;
import sdk.ads.core.model.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {
    private Application app;
    private Activity activity;
    private ViewGroup content;
    private AdHost host;
    private final List<AdInitResult.EventType> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Reset so data and views stored by an earlier test are not found by id.
        ContextInfoProvider.instance = null;
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        host = new AdHost() {
            @Override
            public void addADView(View adView, String type) {
                content.addView(adView);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        };
    }

    // The native data the bridge puts for a request: the request's values, the ad's media view, its JSON info
    private AdViewContext data(int id, String appKey, String nativeType, String info) throws Exception {
        // KEY_ID holds the id as a string, and the same int is the putData key, so both lookups
        // agree.
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInitResult.KEY_ID, String.valueOf(id));
        params.put(AdRequest.KEY_APP_KEY, appKey);
        params.put(AdRequest.KEY_NATIVE_TYPE, nativeType);
        AdRequest request = new AdRequest(params);
        request.setListener(new AdInitResult.Listener() {
            @Override
            public void onEvent(AdInitResult r, AdInitResult.EventType type, String... detail) {
                events.add(type);
            }
        });
        // Built on the application context, not the activity.
        AdViewContext data = new AdViewContext(app, request);
        data.setView(new View(app));
        // A null info leaves the instance unset; tests that need AdInfo pass JSON such as "{}".
        if (info != null) {
            data.setInstance(new AdInfo(info));
        }
        ContextInfoProvider.getInstance().putData(id, data);
        return data;
    }

    @Test
    public void dispatchWithoutDataShowsNothing() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInitResult.KEY_ID, "9");
        int children = content.getChildCount();

        // Id 9 has no stored data, so dispatch returns false and adds no child.
        assertFalse(ContextInfoProvider.getInstance().dispatch(new AdRequest(params), host));
        assertEquals(children, content.getChildCount());
    }

    @Test
    public void splashIsShownInTheCurrentActivityAndClosedById() throws Exception {
        AdViewContext data = data(3, "k", "1", null);
        NativeAdManager manager = ContextInfoProvider.getInstance().nativeAdManager;
        // showNatSplash stores the splash view under the request's id, which
        // getBaseNativeViewById(3) reads back.
        manager.showNatSplash(data);
        SplashAdView splash = (SplashAdView) manager.getBaseNativeViewById(3);

        // shown through AdManager's host, in the layer named by the splash's label: a hidden string, so no layer is asserted
        assertTrue(events.contains(AdInitResult.EventType.SHOWN));
        // Closing by id takes the view off its parent, drops both the view and the data for id 3,
        // and reports CLOSED.
        ContextInfoProvider.getInstance().closeNativeById(3);
        assertNull(splash.getParent());
        assertNull(manager.getBaseNativeViewById(3));
        assertNull(manager.getNativeDataById(3));
        assertTrue(events.contains(AdInitResult.EventType.CLOSED));
    }

    @Test
    public void splashPageShowsTheRequestsSplashOverItselfOrEndsWithoutData() throws Exception {
        data(5, "k", "1", null);
        // the key the dispatch puts the request id under
        Intent intent = new Intent(app, SplashActivity.class).putExtra(StringDecoder.decode(new byte[]{}, 0), 5);
        // The page reads id 5 from the intent and shows that request's splash; a page started
        // without the extra finishes itself.
        SplashActivity page = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        assertTrue(ContextInfoProvider.getInstance().nativeAdManager.getBaseNativeViewById(5) instanceof SplashAdView);
        assertTrue(Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get().isFinishing());
    }

    @Test
    public void bannerIsShownAtItsTypeHeightAndClosedByItsCloseButton() throws Exception {
        // Native type "7" selects the 80dp banner size checked below.
        AdViewContext data = data(4, "k", "7", null);
        NativeAdView banner = new NativeAdView(app, data);
        banner.bindAd(host);

        assertSame(content, banner.getParent());
        // Height is 80dp rounded to pixels, 80 at density 1.0, and width is six times that, 480.
        assertEquals(Math.round(80 * app.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
        assertEquals(banner.getLayoutParams().height * 6, banner.getLayoutParams().width);
        // The media view from data() is placed inside the container R.id.zu9.
        assertSame(data.getView().getParent(), banner.findViewById(R.id.zu9));
        // Clicking R.id.gc closes the banner: it leaves its parent and its children are removed.
        banner.findViewById(R.id.gc).performClick();
        assertNull(banner.getParent());
        assertEquals(0, banner.getChildCount());
        assertTrue(events.contains(AdInitResult.EventType.CLOSED));
    }

    @Test
    public void clickForAnAdWithoutAStoredViewIsIgnored() {
        // Id 8 has no stored view; the call must return without throwing, which is the whole
        // check.
        ContextInfoProvider.getInstance().nativeAdManager.eventCallBack(8, 1, null);
    }

    // The configured size and place, read by the record under its keys (width, height, left, then top)
    @Test
    public void recordPlacedBelowTheScreenIsNotValid() throws Exception {
        AdViewContext data = data(6, "k", "1", null);
        AdRequest request = (AdRequest) data.getRequest();
        request.putParam(AdRequest.KEY_OPEN_TYPE, "float");
        request.putParam(AdInitResult.KEY_TYPE, "float");
        // Width 100, height 100, left 0 and top 100000, far below any screen, so the view reports
        // itself not valid.
        request.setConfig(StringDecoder2.decode(new byte[]{}, 3), "100");
        request.setConfig(StringDecoder.decode(new byte[]{}, 86), "100");
        request.setConfig(StringDecoder2.decode(new byte[]{}, 80), "0");
        request.setConfig(StringDecoder.decode(new byte[]{}, 92), "100000");

        assertFalse(new InterstitialAdView(app, data).isAdValid());
    }

    @Test
    public void layoutBannerIsClosedByItsAppKeyOnly() throws Exception {
        NativeAdManager manager = ContextInfoProvider.getInstance().nativeAdManager;
        BaseAdView[] views = new BaseAdView[2];
        for (int id = 0; id < 2; id++) {
            // Ids 0 and 1 get app keys key0 and key1, so each key names one view.
            views[id] = new LayoutBannerView(app, data(id, "key" + id, "1", "{}"));
            manager.putBaseNativeView(id, views[id]);
            views[id].bindAd(host);
            assertSame(content, views[id].getParent());
        }

        // Only the view with app key key1 loses its parent; the key0 view stays in content.
        ContextInfoProvider.getInstance().closeNative("key1");
        assertSame(content, views[0].getParent());
        assertNull(views[1].getParent());
    }
}
