/*
 * Keeps one shared registry of ad plugins and ad requests, and sends load, show, check and close
 * calls to the plugin whose name matches a request's key. During attach it reads XML entries from
 * an asset manifest, loads each named class by reflection and keeps those whose init returns true.
 * Activity lifecycle callbacks are then passed to every kept plugin. Requests live in a map keyed
 * by integer id and are found again by parsing a key-value string and reading its id field. For
 * each activity a set of FrameLayout containers is built once and handed out by name, and
 * visibleState, mode and savedWidth control how the bottom container is hidden and restored.
 */
package app.ads.core.host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bridge.cgtfbo;
import com.qq.e.base.IInApp;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.config.layout.RemoteConfig;
import app.ads.core.loaded.LoadedAd;
import app.ads.sdk.base.config.SdkHooks;
import app.ads.sdk.base.config.model.AdConfig;
import app.ads.sdk.base.config.model.AttachCallback;
import app.ads.sdk.base.config.model.ConfigSaver;
import app.ads.sdk.base.singleton.AbstractCache;
import app.asset.loader.AssetCacheLoader;
import app.ads.sdk.base.util.ConfigReader;
import app.ads.sdk.base.util.Logger;
import app.ads.sdk.base.util.MainHandler;
import app.ads.sdk.platform.info.ContextInfoProvider;
import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;
import app.ads.sdk.platform.params.ParamsHolder;
import app.ads.sdk.platform.settings.AppSettings;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

/**
 * A singleton served through AbstractCache; its mutable fields are public and are also changed
 * from runnables passed to AssetCacheLoader.
 */
public final class AdManager extends AbstractCache {

	/**
	 * Set to true in the static block, so the assertion check in loadPlugin never throws.
	 */
	private static final boolean assertionsOff;
	/**
	 * Static, so it is shared by every instance; readAssetManifest clears it and then refills it
	 * without duplicates.
	 */
	public final static List<String> assetNames;
	/**
	 * Starts as true and is only read back through isDeadline in this class.
	 */
	public boolean deadline;
	public Application application;
	public List<AdPlugin> plugins;
	/**
	 * Maps a request id to its request; loadAd and getNativeData add entries, and removeRequest
	 * and clearExpired take them out.
	 */
	public ConcurrentHashMap<Integer, AdRequest> requests;
	/**
	 * The outer key is the activity's hashCode as a decimal string; the inner map goes from a
	 * container name to its FrameLayout, and several names can share one container.
	 */
	public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layouts;
	/**
	 * Stays -1 until getLayout first measures the screen; after that it is either three fifths of
	 * the longer side or MATCH_PARENT, and hideLayoutLater2 uses it to restore the width when no
	 * width was saved.
	 */
	public int bannerWidth;
	/**
	 * 1 while the container is shown and 0 after refreshLayoutLater hides it; refreshLayoutLater
	 * and hideLayoutLater2 each return early when the state already matches, so every switch runs
	 * once.
	 */
	public int visibleState;
	/**
	 * Mode 2, used by refreshLayoutLater and hideLayoutLater2, both shrinks the container to 1x1
	 * and sets it to GONE.
	 */
	public int mode; // 0: setVisibility(8),    1: setLayoutParams(width, height)
	/**
	 * Written only while it still holds -3, so the first width survives repeated hides; restoring
	 * sets it back to -3.
	 */
	public int savedWidth; // -3: no width saved
	public static final String KEY_GROUP = "group";
	static {
		assertionsOff = true;
		assetNames = new ArrayList<>();
	}

	/**
	 * Starts with no plugins, no requests, visibleState 1 (shown), mode 0 and no saved width.
	 */
	public AdManager() {
		new Handler(Looper.getMainLooper());
		layouts = new ConcurrentHashMap<>();
		application = null;
		plugins = new ArrayList<AdPlugin>();
		requests = new ConcurrentHashMap<Integer, AdRequest>();
		bannerWidth = -1;
		deadline = true;
		visibleState = 1;
		mode = 0;
		savedWidth = -3;
	}
	/**
	 * Returns the instance that AbstractCache keeps for this class, so every caller shares the
	 * same plugins, requests and layouts.
	 */
	public static AdManager get() {
		return (AdManager) AbstractCache.getInstance(AdManager.class);
	}

	// The same instance under the name the native ads and AdViewManager call
	public static AdManager getInstance() {
		return get();
	}

	/**
	 * Loads the names in manifest order; a name that fails to load is printed and skipped inside
	 * loadPlugin.
	 */
	public final void loadAssetNames(){
		for (String s : assetNames) {
			loadPlugin(s);
		}
	}

	public void activityOnCreate(Activity activity){

	}

	/**
	 * Every plugin gets onDestroy whatever activity is closing; after that the activity's
	 * container map is dropped so the map does not keep its views.
	 */
	public void activityOnDestroy(Activity activity){
		Iterator<AdPlugin> iterator=this.plugins.iterator();
		while(iterator.hasNext()){
			AdPlugin plugin = (AdPlugin)iterator.next();
			if(plugin!=null) {
				plugin.onDestroy();
			}
		}
		// Must use the same "" + hashCode format as getLayout, or the entry would never match.
		String hashCode = activity.hashCode()+"";
		if (layouts.containsKey(hashCode)) {
			layouts.remove(hashCode);
		}
	}

	/**
	 * Passes the pause to every plugin in load order, skipping null entries.
	 */
	public void activityOnPause(Activity activity){
		Iterator<AdPlugin> iterator=this.plugins.iterator();
		while(iterator.hasNext()){
			AdPlugin plugin = (AdPlugin)iterator.next();
			if(plugin!=null) {
				plugin.onPause();
			}
		}
	}

	/**
	 * Passes the resume to every plugin in load order after a debug log.
	 */
	public void activityOnResume(Activity activity){
		Logger.logDebug(StringDecoder2.decode(new byte[] {}, 181), StringDecoder2.decode(new byte[] {}, 215));
		Iterator<AdPlugin> iterator=this.plugins.iterator();
		while(iterator.hasNext()){
			AdPlugin plugin = (AdPlugin)iterator.next();
			if(plugin!=null) {
				plugin.onResume();
			}
		}
	}

	/**
	 * The order matters: application is stored first because readAssetManifest reads through it,
	 * the manifest fills assetNames before plugins are loaded, and plugins are attached before the
	 * attach callback and the remote config load.
	 */
	public void applicationAttachBaseContext(Application application, Context context){
		this.application = application;
		readAssetManifest();
		loadAssetNames();

		if (plugins.size() > 0) {
			for (int i = 0; i < plugins.size(); ++i) {
				AdPlugin plugin = plugins.get(i);
				plugin.applicationAttachBaseContext(application, context);
			}
		}

		AttachCallback callback = SdkHooks.attachCallback;
		if (callback != null) {
			callback.onAttached();
		}
		RemoteConfig.loadConfig();
	}

	/**
	 * Stores the application again and passes onCreate to each plugin loaded during attach; if
	 * attach never ran the plugin list is empty.
	 */
	public void applicationOnCreate(Application application){
		this.application = application;
		if (plugins.size() > 0) {
			for (int i = 0; i < plugins.size(); ++i) {
				AdPlugin plugin = plugins.get(i);
				plugin.applicationOnCreate(application);
			}
		}
	}

	/**
	 * Each string returned for the manifest key is parsed as its own XML document, and the text of
	 * the first element with a fixed tag name is taken as a class name. Any exception ends the
	 * loop, and the names added before it are kept.
	 */
	public void readAssetManifest() {
		assetNames.clear();
		try {
			String key = ContextInfoProvider.get().getValue(StringDecoder.decode(new byte[]{}, 234));
			List<String> results = ConfigReader.listAssetsByKey(application, key);
			Logger.logDebug(StringDecoder2.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 150) + results.size());

			for (int i = 0; i < results.size(); i++) {
				String line = results.get(i);
				// A new DocumentBuilder is made for each entry; getBytes uses the platform default
				// charset.
				DocumentBuilder db0 = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				InputStream inputStream0 = new ByteArrayInputStream(line.getBytes());
				Element resources = db0.parse(inputStream0).getDocumentElement();
				if (resources != null) {
					NodeList nodeList = resources.getElementsByTagName(StringDecoder.decode(new byte[]{}, 58));
					// item(0) is null when no element has the tag, and that entry is then skipped.
					Element element = (Element) nodeList.item(0);
					if (element != null) {
						if (!assetNames.contains(element.getTextContent())) {
							assetNames.add(element.getTextContent());
						}
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public Application getApplication() {
		return this.application;
	}

	/**
	 * Same as findRequest with data merging on, so a map with more than five entries also updates
	 * the stored request.
	 */
	public final AdRequest getRequest(HashMap<String, String> map) {
		return findRequest(map, true);
	}

	/**
	 * The request is stored only when isValid accepts the string. Its id goes into requests before
	 * the runnable is queued, so the request can be found by id while it loads.
	 */
	public void loadAd(final String jsonP) {
		final AdRequest request = new AdRequest();
		if(request.isValid(jsonP)) {
			synchronized (this) {
				requests.put(request.getId(), request);
				AssetCacheLoader.run(new Runnable() {
					@Override
					public void run() {
						String txtKey = request.getKey();
						AdPlugin plugin = findPlugin(txtKey);
						if (plugin != null) {
							// For four request types a callback is set: a failure is only logged,
							// and a loaded ad is recorded in AdStore under the request id.
							if (request.getType().equals(StringDecoder.decode(new byte[]{}, 84))
									|| request.getType().equals(StringDecoder2.decode(new byte[]{}, 144))
									|| request.getType().contains(StringDecoder.decode(new byte[]{}, 27))
									|| request.getType().equals(StringDecoder2.decode(new byte[]{}, 69))) {
								request.setCallback(new AdRequest.LoadCallback() {
									@Override
									public void onFailed(String arg1, String arg2) {
										String lines1 = StringDecoder2.decode(new byte[]{}, 122) + request.getId();
										Logger.logDebug(StringDecoder2.decode(new byte[]{}, 125), lines1);
									}

									@Override
									public void onLoaded(LoadedAd arg1) {
										AdStore.getInstance().trackLoaded(request.getId(), arg1);
										String string = StringDecoder.decode(new byte[]{}, 161) + request.getId();
										Logger.logDebug(StringDecoder2.decode(new byte[]{}, 129), string);
									}
								});
							}
							// markLoading comes before loadAD, and the Scheduler check is started
							// for the type after the plugin call returns.
							request.markLoading();
							plugin.loadAD(request);
							Scheduler.getInstance().scheduleCheck(request.getType());
						} else {
							// With no matching plugin the request fails with the key appended, but
							// it stays in requests.
							request.fail("", StringDecoder.decode(new byte[]{}, 243) + txtKey);
							String text = StringDecoder2.decode(new byte[]{}, 20) + txtKey;
							Logger.logDebug(StringDecoder.decode(new byte[]{}, 173), text);
						}
					}
				});
			}
		}
	}

	/**
	 * The id is read from one field of the map and parsed with Integer.parseInt, so a non-numeric
	 * value throws NumberFormatException. Merging needs more than five entries: a map with the id
	 * and four other keys is not merged, and one with six is.
	 */
	public final AdRequest findRequest(HashMap<String, String> map, boolean storeDataToRequest) {
		if(map == null) {
			return null;
		}
		String key = map.get(StringDecoder.decode(new byte[]{}, 122));

		if (key == null) {
			return null;
		} else {
			AdRequest request = requests.get(Integer.parseInt(key));
			if (storeDataToRequest && request != null) {
				if (map.size() > 5) {
					request.updateFromMap(map);
				}
			}
			return request;
		}
	}

	/**
	 * Gives 0 for a negative id or an id that is not registered; otherwise it returns the
	 * request's own state.
	 */
	public int getStatus(int id) {
		AdRequest request = getRequestById(id);
		return (null != request) ? request.getState() : 0;
	}

	/**
	 * Returns null for null or empty input. Otherwise each piece of the split is parsed and looked
	 * up, and pieces without a registered id add null entries to the list. The local list hides
	 * the requests field.
	 */
	public List<AdRequest> parseRequests(String founds) {
		if (TextUtils.isEmpty(founds)) {
			return null;
		}
		String[] foundArray = founds.split(StringDecoder.decode(new byte[]{}, 29));
		List<AdRequest> requests = new ArrayList<>();
		for (int i = 0; i < foundArray.length; ++i) {
			HashMap<String, String> map = RemoteConfig.parseKeys(foundArray[i]);
			AdRequest request = getRequest(map);
			requests.add(request);
		}
		return requests;
	}

	/**
	 * The id is removed from requests. Only two types are also removed from AdStore, and release
	 * runs last, after the map no longer points to the request.
	 */
	public void removeRequest(AdRequest request) {
		if (request != null) {
			int k = request.getId();
			if (requests.containsKey(k)) {
				requests.remove(k);
			}
			String type = request.getType();
			if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 171))
				|| type
						.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 194))) {
				AdStore.getInstance().removeAt(k);
			}
			request.release();
		}
	}

	/**
	 * Only for two status values, invokeEntry runs 2000 ms later on MainHandler; its returned
	 * array is ignored.
	 */
	public final void scheduleTimeout(AdRequest request) {
		if (request != null && (request.getStatus().equals(StringDecoder.decode(new byte[]{}, 94))
				|| request.getStatus().equals(StringDecoder2.decode(new byte[]{}, 17)))) {
			MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invokeEntry();
                }
            }, 2000L);
		}
	}

	/**
	 * Finds the registered request from the key string and runs closeAd for it on
	 * AssetCacheLoader; nothing happens when no request matches.
	 */
	public void showAd(final String txtKey) {
		HashMap<String, String> map =RemoteConfig.parseKeys(txtKey);
		final AdRequest request = getRequest(map);
		if (request != null){
			synchronized (this) {
				AssetCacheLoader.run(new Runnable() {
					@Override
					public void run() {
						closeAd(request);
					}
				});
			}
		}
	}

	/**
	 * Loads a class by name, creates it with its no-arg constructor and calls a declared no-arg
	 * method on it. Each failure is printed, any other Throwable is ignored, and the result is
	 * always {0, 0}.
	 */
	public int[] invokeEntry() {
		int[] arrays = {0, 0};
		try {
			Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, 51));
			Method method = cls.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 25));
			method.invoke(cls.newInstance());
		} catch (ClassNotFoundException e2) {
			e2.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e3) {
		}

		return arrays;
	}

	/**
	 * On the first call for an activity, all the named containers are created with addContentView,
	 * and each later one is stacked above the earlier ones. When a cached map lacks the key, or
	 * the new map has no entry for it, control falls through to the extra container at the end.
	 */
	public final FrameLayout getLayout(Activity activity, String keys) {
		String idString = "" + activity.hashCode();
		HashMap<String, FrameLayout> hashMap = this.layouts.get(idString);
		if (hashMap != null) {
			if (hashMap.containsKey(keys)) {
				return hashMap.get(keys);
			}
		} else {
			hashMap = new HashMap<>();
			FrameLayout frameLayout = new FrameLayout(activity);
			frameLayout.setTag(StringDecoder.decode(new byte[]{}, 162));
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
			activity.addContentView(frameLayout, layoutParams);
			hashMap.put(StringDecoder.decode(new byte[]{}, 221), frameLayout);

			frameLayout = new FrameLayout(activity);
			layoutParams = new  FrameLayout.LayoutParams(-1, -1);
			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
			frameLayout.setTag(StringDecoder.decode(new byte[]{}, 131));
			activity.addContentView(frameLayout, layoutParams);
			hashMap.put(StringDecoder2.decode(new byte[]{}, 59), frameLayout);
			hashMap.put(StringDecoder2.decode(new byte[]{}, 146), frameLayout);

			frameLayout = new FrameLayout(activity);
			frameLayout.setTag(StringDecoder2.decode(new byte[]{}, 233));
			WindowManager wm = (WindowManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 141));
			DisplayMetrics metrics = new DisplayMetrics();
			// The display metrics give the raw pixel size used below to pick the bottom
			// container's width.
			wm.getDefaultDisplay().getMetrics(metrics);

			// width0 ends up as the longer screen side, height as the shorter one
			int width0 = metrics.widthPixels;
			int height = metrics.heightPixels;
			int temp = 0;
			if (width0 < height) {
				temp = width0;
				width0 = height;
				height = temp;
			}
			// The ratio is short side over long side. For 1080x1920 it is 0.5625, so the width is
			// MATCH_PARENT unless the settings mode is 0, which gives 1920*3/5 = 1152. For
			// 1600x1920 it is about 0.83, which is above 0.8, so the width is 1152.
			float aspectRatio = (float)height/(float)width0;
			if (aspectRatio > 0.8 || AppSettings.getInstance().getMode() == 0) {
				bannerWidth = width0*3/5;
			} else {
				bannerWidth = FrameLayout.LayoutParams.MATCH_PARENT;
			}
			String string1 = StringDecoder2.decode(new byte[]{}, 64) + bannerWidth + StringDecoder2.decode(new byte[]{}, 50) + metrics.heightPixels;
			Logger.logDebug(StringDecoder.decode(new byte[]{}, 16), string1);
		    // The bottom container takes the computed width, wraps its content's height and sits
		    // at bottom center.
		    layoutParams = new  FrameLayout.LayoutParams(bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

			layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
			activity.addContentView(frameLayout, layoutParams);
			hashMap.put(StringDecoder2.decode(new byte[]{}, 47), frameLayout);
			hashMap.put(StringDecoder.decode(new byte[]{}, 162), frameLayout);

			frameLayout = new FrameLayout(activity);
			layoutParams = new FrameLayout.LayoutParams(-1, -1);
			frameLayout.setTag(StringDecoder2.decode(new byte[]{}, 143));
			activity.addContentView(frameLayout, layoutParams);
			hashMap.put(StringDecoder.decode(new byte[]{}, 229), frameLayout);
			hashMap.put(StringDecoder.decode(new byte[]{}, 36), frameLayout);

			frameLayout = new  FrameLayout(activity);
			// A 1x1 container is registered under its own name.
			layoutParams = new FrameLayout.LayoutParams(1, 1);
			activity.addContentView(frameLayout, layoutParams);
			hashMap.put(StringDecoder2.decode(new byte[]{}, 251), frameLayout);

			frameLayout = new FrameLayout(activity);
			// This container wraps its content in both directions (-2).
			layoutParams = new FrameLayout.LayoutParams(-2, -2);
			activity.addContentView(frameLayout, layoutParams);
			hashMap.put(StringDecoder.decode(new byte[]{}, 207), frameLayout);

			frameLayout = new FrameLayout(activity);
			layoutParams = new  FrameLayout.LayoutParams(-1,-1);
			frameLayout.setTag(StringDecoder.decode(new byte[]{}, 64));
			activity.addContentView(frameLayout, layoutParams);
			hashMap.put(StringDecoder.decode(new byte[]{}, 95), frameLayout);
			hashMap.put(StringDecoder2.decode(new byte[]{}, 205), frameLayout);

			// The map is stored before the lookup, so every later call for this activity uses the
			// cache.
			this.layouts.put(idString, hashMap);
			if (hashMap.get(keys) != null) {
				return hashMap.get(keys);
			}
		}

		// Any name not built above gets its own full-size container, tagged with the name and
		// cached so the next call returns it.
		FrameLayout frameLayout = new FrameLayout(activity);
		 FrameLayout.LayoutParams  layoutParams = new  FrameLayout.LayoutParams(-1,-1);
		frameLayout.setTag(keys);
		activity.addContentView(frameLayout, layoutParams);
		hashMap.put(keys, frameLayout);
		layouts.put(idString, hashMap);
		return frameLayout;
	}

	/**
	 * Uses the top activity when there is one; otherwise it uses SessionTracker's fallback, which
	 * may also be null.
	 */
	public Activity getActivity() {
		Activity activity = ActivityProvider.get().getTopActivity();

		if (activity != null) {
			String txt = StringDecoder.decode(new byte[]{}, 40) + activity.getLocalClassName();
			Logger.logInfo(StringDecoder2.decode(new byte[]{}, 125), txt);
		}

		return (null != activity) ? activity : SessionTracker.get().getFallbackActivity();
	}

	/**
	 * Shows the container on AssetCacheLoader. Modes 0 and 2 set it to VISIBLE, while mode 1 grows
	 * it back to MATCH_PARENT in both directions. If it already has children and visibleState is
	 * 1, refreshLayoutLater runs next.
	 */
	public void refreshLayoutAsync() {
		AssetCacheLoader.run(new Runnable() {
			@Override
			public void run() {
				FrameLayout layout = findLayout(StringDecoder.decode(new byte[]{}, 16));
				if (layout != null) {
					if (mode != 1) {
						layout.setVisibility(View.VISIBLE);
					} else {
						ViewGroup.LayoutParams params = layout.getLayoutParams();
						params.height = ViewGroup.LayoutParams.MATCH_PARENT;
						params.width = ViewGroup.LayoutParams.MATCH_PARENT;
						layout.setLayoutParams(params);
					}

					layout.requestLayout();
					if (layout.getChildCount() > 0 && getVisibleState()==1) {
						refreshLayoutLater();
					}
				}
			}
		});
	}

	/**
	 * The class is loaded with AdManager's own class loader, must implement AdPlugin and needs a
	 * no-arg constructor. During attach, getActivity may still return null when passed to init.
	 * Only plugins whose init returns true are added, and any exception is printed.
	 */
	public final void loadPlugin(String name){
		if (name == null) {
			return;
		}
		ClassLoader loader = AdManager.class.getClassLoader();
		try {
			if (!AdManager.assertionsOff && (loader == null)) {
				throw new AssertionError();
			}

			Class<?> clazz = loader.loadClass(name);
			if (AdPlugin.class.isAssignableFrom(clazz)) {
				AdPlugin plugin0 = (AdPlugin) clazz.newInstance();
				if (plugin0.init(getActivity())) {
					this.plugins.add(plugin0);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Mode 1 shrinks the container to 1x1 instead of changing its visibility; both changes run on
	 * AssetCacheLoader.
	 */
	public void hideLayoutAsync() {
		AssetCacheLoader.run(new Runnable() {
			@Override
			public void run() {
				FrameLayout layout = findLayout(StringDecoder.decode(new byte[]{}, 84));
				String txt1 = StringDecoder2.decode(new byte[]{}, 62)+mode;
				Log.i(StringDecoder2.decode(new byte[]{}, 253), txt1);
				if (layout != null) {
					if (mode != 1) {
						layout.setVisibility(View.INVISIBLE);  // can't see  but still takes up space
					} else {
						ViewGroup.LayoutParams params = layout.getLayoutParams();
						params.height = 1;
						params.width = 1;
						layout.setLayoutParams(params);
					}
				}
			}
		});
	}

	/**
	 * The show is refused with false when the shared config is enabled, supports the placement and
	 * the request is not closed. Otherwise the registered request with the same id is updated from
	 * info and the container is positioned. The request then goes to AdStore.openIfAllowed, or to
	 * the plugin's openAD posted on the main handler.
	 */
	public boolean checkAndOpen(final AdRequest info,final AdListener listener) {
		AdConfig config = SdkHooks.adConfig;
		boolean removeList = true;
		LoadedAd request;
		if (config != null && config.isEnabled()
				&& SdkHooks.adConfig.isSupported(info.getPlacement())
				&& !info.isClosed()) {
			info.failShow(StringDecoder2.decode(new byte[]{}, 71), "");
			Logger.logInfo(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 164));
			info.clearError();
			return false;
		} else {
			// With no registered request for this id the method logs and returns false.
			final AdRequest request1 = getRequestById(info.getId());
			if (null != request1) {
				HashMap<String, String> params = request1.getParams();
				if (!info.getStatus().equals(StringDecoder2.decode(new byte[]{}, 144))) {
					ParamsHolder.updateParams(params);
				}
				// attach copies info onto the stored request, and the stored request is what gets
				// registered with AdViewManager together with the listener.
				request1.attach(info);
				app.ads.host.AdViewManager.getManager().register(request1, listener);
				String key = request1.getKey();
				// Once more than 30 requests are held, clearExpired releases every request in
				// normal or float mode before the show goes on.
				int requestSize = requests.size();
				if (requestSize > 30) {
					clearExpired();
				}

				String t = StringDecoder2.decode(new byte[]{}, 122) + request1.getLabel();
				Logger.logDebug(StringDecoder2.decode(new byte[]{}, 198), t);
				scheduleTimeout(request1);

				final AdPlugin plugin = findPlugin(key);
				String type = request1.getType();
				checkBeforeShow(request1);

				// Without a plugin the show fails, the id is removed from AdStore and the method
				// returns false.
				if (plugin == null) {
					request1.failShow("", StringDecoder.decode(new byte[]{}, 20) + key);
					String txt = StringDecoder.decode(new byte[]{}, 21) + key;
					Logger.logDebug(StringDecoder.decode(new byte[]{}, 180), txt);
					AdStore.getInstance().removeAt(request1.getId());
					removeList = false;
				} else {
					request1.clearStatus();
					// Two types skip the plugin and go straight to AdStore.openIfAllowed.
					if (!type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 141)) && !type.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 1))) {
						// createAdRequest also copies info's state into the ad that AdStore holds;
						// a further type check then sends that case to openIfAllowed.
						request = createAdRequest(info);
						if (null != request) {
							type = request1.getType();
							if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 233), type)) {
								removeList = AdStore.getInstance().openIfAllowed(request1, listener);
								return removeList;
							}
						}

						request1.clearTimeout();
						// openAD runs later on the main handler, so the true returned here means
						// the show was posted, not opened. A null listener is replaced by one from
						// createListener.
						MainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (null != listener) {
									plugin.openAD(request1, listener);
								} else {
									plugin.openAD(request1, createListener(request1));
								}
							}
						});
					} else {
						removeList = AdStore.getInstance().openIfAllowed(request1, listener);
					}
				}
			} else {
				Logger.logInfo(StringDecoder.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 43));
				removeList = false;
			}
		}
		return removeList;
	}

	public boolean isAllowed(AdRequest request) {
		return AdStore.getInstance().isAllowed(request);
	}

	/**
	 * The shared config is released and the config saver runs before the plugin is looked up. The
	 * result is false only when no plugin matches the key; true means the load was queued on
	 * AssetCacheLoader.
	 */
	public boolean loadAdSource(final AdSource adRequestData) {
		boolean loaded = true;
		AdConfig config = SdkHooks.adConfig;
		if (config != null) {
			config.release();
		}

		ConfigSaver saver = SdkHooks.configSaver;
		if (saver != null) {
			saver.save();
		}
		
		final AdPlugin plugin = findPlugin(adRequestData.getKey());
		if (plugin != null) {
			AssetCacheLoader.run(new Runnable() {
				@Override
				public void run() {
					plugin.loadAdSource(adRequestData);
				}
			});
		} else {
			loaded = false;
		}

		return loaded;
	}

	/**
	 * Negative ids return null without a map lookup.
	 */
	public AdRequest getRequestById(int id) {
		if (id < 0) {
			return null;
		} else {
			return requests.get(id);
		}
	}

	/**
	 * Clears AdStore's entries for s; there is no logging here.
	 */
	public void logAdStatus(String s) {
		clearAll(s);
	}

	/**
	 * Finds the request from the key string and calls checkAD on the matching plugin on
	 * AssetCacheLoader; a missing plugin is only logged.
	 */
	public void checkAdStatus(String s) {
		HashMap<String, String> map =RemoteConfig.parseKeys(s);
		final AdRequest request = getRequest(map);
		if (null != request) {
			synchronized (this) {
				AssetCacheLoader.run(new Runnable() {
					@Override
					public void run() {
						String type = request.getKey();
						AdPlugin plugin = findPlugin(type);
						if (plugin != null){
							plugin.checkAD(request);
						} else {
							String txt = StringDecoder2.decode(new byte[]{}, 186) + type;
							Logger.logDebug(StringDecoder2.decode(new byte[]{}, 182), txt);
						}
					}
				});
			}
		}
	}

	public void showFailed(String adtype,int size) {

	}

	/**
	 * Creates nothing: it fetches the stored entry for the request's id from AdStore, casts it to
	 * LoadedAd and copies the request's state into that entry's own request. It returns null when
	 * the request is null or nothing is stored.
	 */
	public LoadedAd createAdRequest(AdRequest request) {
		LoadedAd request0 = null;
		if (request != null) {
			String txt = StringDecoder2.decode(new byte[]{}, 222) + request.getId() + StringDecoder.decode(new byte[]{}, 115) + request.getType();
			Logger.logWarn(StringDecoder2.decode(new byte[]{}, 62), txt);
			request0 = (LoadedAd) AdStore.getInstance().getRequestInfo(request.getId());
			if (request0 != null) {
				request0.getRequest().setState(request);
			}
		} else {
			Logger.logDebug(StringDecoder.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 202));
		}
		return request0;
	}

	/**
	 * visibleState is set to 0 before the runnable is queued, so calls that come in before it runs
	 * return early. Mode 0 sets the container to GONE, mode 2 saves the width, shrinks it to 1x1
	 * and sets it to GONE, and mode 1 only saves the width and shrinks it.
	 */
	public void refreshLayoutLater() {
		Logger.logDebug(StringDecoder2.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 156));
		if(this.visibleState == 0) {
			return;
		} else {
			Logger.logDebug(StringDecoder2.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 154));
			visibleState = 0;
			AssetCacheLoader.run(new Runnable() {
				@Override
				public void run() {
					FrameLayout view = findLayout(StringDecoder2.decode(new byte[]{}, 191));
					if (view != null) {
						if(mode != 1) {
							if (mode == 2) {
								ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
								if (savedWidth == -3) {
									savedWidth = layoutParams.width;
								}
								layoutParams.height = 1;
								layoutParams.width = 1;
								view.setLayoutParams(layoutParams);
							}
							view.setVisibility(View.GONE);
						} else {
							ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
							if (savedWidth == -3) {
								savedWidth = layoutParams.width;
							}
							layoutParams.height = 1;
							layoutParams.width = 1;
							view.setLayoutParams(layoutParams);
						}
					}
				}
			});
		}
	}

	/**
	 * If findLayout returns null, addViewToGroup does nothing and the view is not attached.
	 */
	public void addView(View view, String keys) {
		ViewGroup viewGroup = findLayout(keys);
		addViewToGroup(view, keys, viewGroup);
	}

	/**
	 * The listener's addADView marks the request shown for two types or one status value, then
	 * picks the container. Two placements go through addOverlay, and a floating request there uses
	 * a fixed name instead of the given one. A third placement uses a fixed name through addView,
	 * and anything else uses the given name.
	 */
	public AdListener createListener(final AdRequest request) {
		return new AdListenerImpl() {
			@Override
			public void addADView(View view, String keys) {
				if (request != null
						&& (request.getType().equals(StringDecoder.decode(new byte[]{}, 0))
						|| request.getType().equals(StringDecoder.decode(new byte[]{}, 22)) 
						|| request.getStatus().equals(StringDecoder2.decode(new byte[]{}, 172)))) {
					request.markShown();
				}
				if (request != null && (request.getPlacement().equals(StringDecoder.decode(new byte[]{}, 225))||
						request.getPlacement().equals(StringDecoder.decode(new byte[]{}, 43)))) {
					if (request.isFloating()) {
						AdManager.get().addOverlay(view, StringDecoder.decode(new byte[]{}, 121), request);
					} else {
						AdManager.get().addOverlay(view, keys, request);
					}
				} else if(request != null &&
						request.getPlacement().equals(StringDecoder2.decode(new byte[]{}, 238))) {
					AdManager.get().addView(view,StringDecoder.decode(new byte[]{}, 144));
				}else {
					AdManager.get().addView(view, keys);
				}
			}
			@Override
			public Activity getActivity() {
				return AdManager.this.getActivity();
			}
		};
	}

	/**
	 * Merging is off, so the parsed string is used only to find the request. A true flag shows it;
	 * otherwise n is set as its mode.
	 */
	public void refreshState(String s, boolean bl, int n) {
		AdRequest requestInfo = findRequest(RemoteConfig.parseKeys(s), false);
		if (requestInfo != null) {
			if(bl) {
				requestInfo.show();
			}else {
				requestInfo.setMode(n);
			}
		}
	}

	/**
	 * The group is emptied first unless the key is one of two names that may hold several views.
	 * Two keys get centered MATCH_PARENT x WRAP_CONTENT params when the view has none, and a
	 * params cast to another type is caught and logged.
	 */
	public final void addViewToGroup(View view, String keys, ViewGroup viewGroup) {
		if (viewGroup != null) {
			if (!StringDecoder2.decode(new byte[]{}, 129).equals(keys)
					&& !StringDecoder2.decode(new byte[]{}, 242).equals(keys) ) {
				viewGroup.removeAllViews();
			}

			if (StringDecoder.decode(new byte[]{}, 153).equals(keys) 
					|| StringDecoder2.decode(new byte[]{}, 110).equals(keys)) {
				try {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
					if (layoutParams == null) {
						layoutParams = new FrameLayout.LayoutParams(-1, -2);
						layoutParams.gravity = Gravity.CENTER;
					}
					view.setLayoutParams(layoutParams);
				} catch (Exception e) {
					Logger.logWarn(StringDecoder.decode(new byte[]{}, 32), e.getMessage());
				}
			} else if (StringDecoder.decode(new byte[]{}, 173).equals(keys)
					|| StringDecoder.decode(new byte[]{}, 36).equals(keys)) {
				// swallows clicks on the ad view
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			// When the view already has a parent, the parent is added to the group in its place.
			if (view.getParent() != null) {
				viewGroup.addView((View) view.getParent());
			} else {
				viewGroup.addView(view);
			}
		}
	}

	/**
	 * The call's result is parsed as a key-value string. Only when a certain key is present is a
	 * new AdRequest built from the map and passed to createAdRequest, so the result is AdStore's
	 * entry for that id or null.
	 */
	public LoadedAd requestFromConfig(String configName,int adScene,int index,int destUrl,int plan) {
		String res = cgtfbo.KBtrnh(configName,adScene,index,destUrl,plan, 0);
		HashMap<String, String> erKeys = RemoteConfig.parseKeys(res);
		if(erKeys.containsKey(StringDecoder.decode(new byte[]{}, 232))) {
			LoadedAd target = createAdRequest(new AdRequest(erKeys));
			return target;
		}
		Logger.logDebug(StringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 17)+configName);
		return null;
	}

	/**
	 * Returns the first plugin whose name matches ignoring case. A null flag matches nothing,
	 * because equalsIgnoreCase(null) is false.
	 */
	public AdPlugin findPlugin(String flag) {
		for (AdPlugin plugin : plugins) {
			if (plugin != null && plugin.getName().equalsIgnoreCase(flag)) {
				return plugin;
			}
		}
		return null;
	}

	/**
	 * findLayoutForRequest returns null for other placements and excluded keys, and then nothing
	 * is added.
	 */
	public void addOverlay(View view, String keys, AdRequest request) {
		ViewGroup viewGroup = findLayoutForRequest(keys, request);
		addViewToGroup(view, keys, viewGroup);
	}

	public void clearAll(String keys) {
		AdStore.getInstance().clear(keys);
	}

	public void markPending(String something) {

	}
	
	/**
	 * Calls requestFromConfig with the key and all four numbers set to zero.
	 */
	public LoadedAd getRequestByKey(String key) {
		return requestFromConfig(key, 0, 0, 0, 0);
	}

	/**
	 * Applies only to two types or two keys. An offset below 100 puts the container at bottom
	 * center. At 130 it goes to top center and an extra value of "30" is stored on the request. A
	 * missing container makes the cast fail, and the exception is caught and logged.
	 */
	public final void checkBeforeShow(AdRequest request) {
		String type = request.getType();
		String key = request.getKey();
		String txt = StringDecoder.decode(new byte[]{}, 90) + type + StringDecoder.decode(new byte[]{}, 4) + key + StringDecoder2.decode(new byte[]{}, 233) + request.getOffset();
		Logger.logDebug(StringDecoder2.decode(new byte[]{}, 185), txt);
		if (TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 38))
				|| TextUtils.equals(type, StringDecoder.decode(new byte[]{}, 69))
				|| TextUtils.equals(key, StringDecoder2.decode(new byte[]{}, 240))
				|| TextUtils.equals(key, StringDecoder2.decode(new byte[]{}, 55))) {
			try {
				// offsets of 100 and above move the layout to the top
				int offset = request.getOffset();
				FrameLayout bannerLayout = findLayout(StringDecoder.decode(new byte[]{}, 31));
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerLayout.getLayoutParams();
				if(offset<100) {
					params.gravity = Gravity.CENTER | Gravity.BOTTOM;
				}else {
					int top = offset-100;
					request.putExtra(StringDecoder2.decode(new byte[]{}, 149), top + "");
					params.gravity = Gravity.CENTER | Gravity.TOP;
				}
				bannerLayout.setLayoutParams(params);
			} catch (Exception e) {
				Logger.logError(StringDecoder2.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 221), e);
			}
		}
	}

	/**
	 * The request is cancelled and removed from SessionTracker right away. The plugin cleanup runs
	 * later on AssetCacheLoader, and with no matching plugin it is skipped. The request stays in
	 * requests unless clearExpired drops it.
	 */
	public void closeRequest(String foundKey) {
		HashMap<String, String> map = RemoteConfig.parseKeys(foundKey);
		final AdRequest requestInfo = getRequest(map);
		if(requestInfo!=null){
			requestInfo.cancel();
			SessionTracker.get().removeRequest(requestInfo);
		} else {
			return;
		}
		final AdPlugin plugin = findPlugin(requestInfo.getKey());
		if (plugin != null) {
			AssetCacheLoader.run(new Runnable() {
				@Override
				public void run() {
					try {
						String type = requestInfo.getType();
						// Only two types are also removed from AdStore before clearTimeOutAd and
						// the expiry sweep.
						if (type.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 255))
								||type
								.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 73))) {
							AdStore.getInstance().removeAt(requestInfo.getId());
						}
						plugin.clearTimeOutAd(requestInfo);
						clearExpired();
					} catch (Throwable e) {
						Logger.logInfo(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 196));
					}
				}
			});
		}
	}

	/**
	 * The saved request's data is copied onto the registered request with the same id, and then
	 * AdStore shows the ad. Exceptions are printed and give false, as does a null ad or an ad with
	 * no request.
	 */
	public boolean showWithFlow(final LoadedAd requestInfo,final AdListener listener) {
		if (requestInfo != null && requestInfo.getRequest() != null) {
			try {
				AdRequest savedRequest = requestInfo.getRequest();
				AdRequest requestInfo1 = getRequestById(savedRequest.getId());
				HashMap<String, String> params = savedRequest.getParams();
				if (!savedRequest.getStatus().equals(StringDecoder2.decode(new byte[]{}, 173))) {
					ParamsHolder.updateParams(params);
				}
				requestInfo1.attach(savedRequest);
				if (requests.size() > 30){
					clearExpired();
				}
				String txt = StringDecoder.decode(new byte[]{}, 42)+savedRequest;
				Logger.logDebug(StringDecoder2.decode(new byte[]{}, 33), txt);
				scheduleTimeout(savedRequest);
				return AdStore.getInstance().showRequest(requestInfo, listener);
			}catch (Exception e) {
				e.printStackTrace();
			}
		 }
		return false;
	}

	/**
	 * The first parsed request is used. When the string holds more than one, the whole string is
	 * stored as an extra on it, and all keys of the full string are merged into it before
	 * checkAndOpen runs on AssetCacheLoader with a new listener. The local list hides the requests
	 * field.
	 */
	public void showRequestNow(String found) {
		List<AdRequest> requests = AdManager.get().parseRequests(found);
		AdRequest requestInfo = null;
		if (requests != null) {
			requestInfo = requests.get(0);
			if (requests.size() > 1 && requestInfo != null) {
				requestInfo.putExtra(StringDecoder2.decode(new byte[]{}, 103), found);
			}
		}
		final AdRequest request = requestInfo;
		HashMap<String, String> params = RemoteConfig.parseKeys(found);
		if (request != null) {
			request.updateFromMap(params);
			synchronized (this) {
				AssetCacheLoader.run(new Runnable() {
					@Override
					public void run() {
						checkAndOpen(request, createListener(request));
					}
				});
			}
		}
	}

	/**
	 * After attach, the plugin's closeAD runs unless the type is one of two excluded values, or is
	 * a third value that has an ad stored in AdStore. In those cases AdStore marks the id as
	 * opened instead.
	 */
	public void closeAd(final AdRequest requestInfo) {
		String key = StringDecoder.decode(new byte[]{}, 64) + requestInfo;
		Logger.logDebug(StringDecoder2.decode(new byte[]{}, 35), key);
		final AdRequest request = getRequestById(requestInfo.getId());
		if (null != request) {
			request.attach(requestInfo);
			final String type = request.getKey();
			final AdPlugin plugin = findPlugin(type);
			String txt1 = StringDecoder2.decode(new byte[]{}, 112)
			    +type+StringDecoder2.decode(new byte[]{}, 192)+requestInfo.getPlacement()+StringDecoder.decode(new byte[]{}, 245)
				+requestInfo.getType()+StringDecoder2.decode(new byte[]{}, 136)+requestInfo.getStatus();
			Logger.logDebug(StringDecoder.decode(new byte[]{}, 196), txt1);
			if (!request.getType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 1))
					&& !TextUtils.equals(request.getType(), StringDecoder.decode(new byte[]{}, 84))
					&& (!TextUtils.equals(request.getType(), StringDecoder.decode(new byte[]{}, 118))
					|| createAdRequest(requestInfo) == null)) {
				if (null != plugin) {
					plugin.closeAD(request);
				} else {
					String txt = StringDecoder2.decode(new byte[]{}, 72) + type;
					Logger.logDebug(StringDecoder2.decode(new byte[]{}, 182), txt);
				}
			} else {
				AdStore.getInstance().markOpened(request.getId());
			}
		}
	}

	/**
	 * Sets visibleState back to 1. If either of two containers still has children,
	 * refreshLayoutLater hides again and resets it to 0. Otherwise the container is restored: with
	 * savedWidth -3 and bannerWidth 1152 the width becomes 1152, while a saved 1080 gives 1080 and
	 * resets savedWidth to -3.
	 */
	public void hideLayoutLater2() {
		if(this.visibleState == 1) {
			return;
		}else {
			Logger.logDebug(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 250));
			visibleState = 1;
			AssetCacheLoader.run(new Runnable() {
				@Override
				public void run() {
					FrameLayout bannerLayout = findLayout(StringDecoder2.decode(new byte[]{}, 156));
					FrameLayout fullLayout = findLayout(StringDecoder2.decode(new byte[]{}, 188));
					String txt2 = StringDecoder2.decode(new byte[]{}, 91)+fullLayout+StringDecoder.decode(new byte[]{}, 162)+(fullLayout!=null?fullLayout.getChildCount():0);
					Logger.logDebug(StringDecoder2.decode(new byte[]{}, 222), txt2);
					String txt1 = StringDecoder2.decode(new byte[]{}, 215)+bannerLayout+StringDecoder2.decode(new byte[]{}, 215)+(bannerLayout!=null?bannerLayout.getChildCount():0);
					Logger.logDebug(StringDecoder2.decode(new byte[]{}, 105), txt1);
					// && binds tighter than ||, so this reads as (banner has children) || (full
					// has children).
					if (bannerLayout!=null&&bannerLayout.getChildCount() > 0|| fullLayout!=null&&fullLayout.getChildCount() > 0) {
						refreshLayoutLater();
					} else {
						FrameLayout layer = findLayout(StringDecoder2.decode(new byte[]{}, 99));
						if (layer != null) {
							if (mode != 1) {
								if(mode == 2) {
									FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layer.getLayoutParams();
									layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
									layoutParams.width = savedWidth != -3 ? savedWidth : bannerWidth;
									savedWidth = -3;
									layer.setLayoutParams(layoutParams);
								}
								layer.setVisibility(View.VISIBLE);
							} else {
								ViewGroup.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) layer.getLayoutParams();
								String txt0 = StringDecoder.decode(new byte[]{}, 84)+bannerWidth+StringDecoder2.decode(new byte[]{}, 43) + layoutParams0.width + StringDecoder.decode(new byte[]{}, 106)+savedWidth;
								Logger.logDebug(StringDecoder.decode(new byte[]{}, 117), txt0);
								layoutParams0.height = ViewGroup.LayoutParams.WRAP_CONTENT;
								layoutParams0.width = savedWidth != -3 ? savedWidth : bannerWidth;
								savedWidth = -3;
								layer.setLayoutParams(layoutParams0);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Null or empty input returns null before any parsing; otherwise the lookup merges data like
	 * getRequest.
	 */
	public AdRequest getRequestByString(String buildString) {
		if(TextUtils.isEmpty(buildString)) {
			return null;
		}else {
			HashMap<String,String> keys = RemoteConfig.parseKeys(buildString);
			AdRequest request = getRequest(keys);
			return request;
		}
	}

	public int getVisibleState(){
		return this.visibleState;
	}

	/**
	 * Uses the current activity with no fallback, unlike findLayout. Only two placements get a
	 * container, and never for two excluded key names.
	 */
	public FrameLayout findLayoutForRequest(String keys, AdRequest request) {
		Activity activity = ActivityProvider.get().getCurrentActivity();
		if (activity == null) {
			return null;
		}
		String s_activity = StringDecoder2.decode(new byte[]{}, 33)+activity.getLocalClassName();
		Logger.logDebug(StringDecoder2.decode(new byte[]{}, 16), s_activity);

		if ((request.getPlacement().equals(StringDecoder2.decode(new byte[]{}, 185))
				|| request.getPlacement().equals(StringDecoder2.decode(new byte[]{}, 220)))
				&& !keys.equals(StringDecoder.decode(new byte[]{}, 10))
				&& !keys.equals(StringDecoder2.decode(new byte[]{}, 33))) {
			FrameLayout layout = getLayout(activity, keys);
			return layout;
		} else {
			return null;
		}
	}

	/**
	 * By precedence this is (not the first name and not the second) || IInApp, so those two names
	 * get a container only when the activity implements IInApp.
	 */
	public FrameLayout findLayout(String keys) {
		Activity activity = getActivity();
		if (activity == null) {
			return null;
		}
		if (!keys.equals(StringDecoder.decode(new byte[]{}, 128))
				&& !keys.equals(StringDecoder2.decode(new byte[]{}, 205))
				|| activity instanceof IInApp) {
			return getLayout(activity, keys);
		}
		return null;
	}

	/**
	 * Holds the same lock as the synchronized blocks in loadAd and the show paths. Requests in
	 * normal or float mode are released and removed through the key-set iterator, which also
	 * removes them from the map; other modes are kept.
	 */
	public void clearExpired() {
		synchronized (this) {
			Iterator<Integer> iterator = requests.keySet().iterator();
			while(iterator.hasNext()) {
				int key = iterator.next();
				AdRequest adRequest = requests.get(key);
				if (adRequest != null && (adRequest.getMode() == AdRequest.MODE_NORMAL || adRequest.getMode() == AdRequest.MODE_FLOAT)) {
					adRequest.release();
					iterator.remove();
				}
			}
		}
	}

	public boolean isDeadline(){
		return this.deadline;
	}

	// The native data the bridge put for a request (see app.ads.host.core.ContextInfoProvider); the request is kept from here on
	public app.ads.host.view.AdViewContext getNativeData(AdRequest request) {
		requests.put(request.getId(), request);
		Object data = app.ads.host.core.ContextInfoProvider.getInstance().getData(request.getId());
		return data instanceof app.ads.host.view.AdViewContext ? (app.ads.host.view.AdViewContext) data : null;
	}

	// The kept requests of a group of native ads (param "group")
	public List<AdRequest> getRequestsByGroup(String groupId) {
		// A null groupId gives an empty list; the scan sees the map's current entries without
		// locking.
		List<AdRequest> list = new ArrayList<>();
		for (AdRequest request : requests.values()) {
			if (groupId != null && groupId.equals(request.getParam(KEY_GROUP))) {
				list.add(request);
			}
		}
		return list;
	}

	/**
	 * Each call builds a new listener bound to the request.
	 */
	public AdListener getAdHost(AdRequest request) {
		return createListener(request);
	}

	/**
	 * Only views whose parent is a ViewGroup are detached; other views are left as they are.
	 */
	public void removeView(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	// The ad config that holds back the named placement, if any
	public AdConfig findData(String name) {
		// Returns null when no config is set or it does not support the name.
		AdConfig config = SdkHooks.adConfig;
		return config != null && config.isSupported(name) ? config : null;
	}

}
