/*
 * Sends game analytics events to the Umeng SDK and adds device identifiers and timing values to
 * each one. initialize must run first: it records the start time used for elapsed values, sets up
 * the SDK from manifest metadata and registers a crash client. The event methods build their maps
 * through buildEventParams, which adds base device fields plus elapsed and offset timing.
 * sendEvent then layers device fields again through buildExtraParams before handing the map to
 * MobclickAgent. All state is held in static fields that every caller shares.
 */
package app.analytics.base.umeng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.DeviceInfo;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.analytics.core.common.base.AnalyticsSpiHolder;
import app.analytics.core.common.loader.MetaDataReader;
import app.asset.loader.LogHelper;
import app.analytics.core.runtime.lifecycle.ActivityTracker;
import app.core.crash.CrashClient;
import app.sdk.core.stats.event.StageReporter;
import app.strings.decoder.runtime.internal.StringDecoder;
import app.strings.decoder.runtime.internal.StringDecoder2;

/**
 * Umeng analytics implementation.
 */
public class UmengAnalytics
{

	/**
	 * Set once by initialize and never cleared in this class, so every later call to initialize
	 * returns at once.
	 */
	private static boolean initialized = false;
	/**
	 * Wall-clock time taken when initialize ran; buildEventParams measures elapsed milliseconds
	 * from this value.
	 */
	private static long startTimeMillis;
	/**
	 * Starts empty and is refreshed only by startSession, and only for one specific event name.
	 */
	private static String wifiSsid = "";

	public static final String logTag = StringDecoder2.decode(new byte[] {}, 75);

	public static void startSession(String eventName)
	{
		// Calling equals on the constant side means a null eventName fails the match instead of
		// throwing.
		if (StringDecoder2.decode(new byte[] {}, 156).equals(eventName))
		{
			wifiSsid = DeviceInfo.getWifiSsid();
		}
		// Sessions pass an offset of 0, so buildEventParams derives the offset from the stage
		// timer.
		HashMap<String, Object> params = buildEventParams(eventName, 0);
		sendEvent(eventName, params);
	}

	public static void reportEvent(String eventName, Map<String, Object> customData)
	{
		HashMap<String, Object> params = buildEventParams(eventName, 0);
		if (customData != null)
		{
			// Caller entries are copied after the built-in ones, so a caller key that matches a
			// computed key replaces the computed value.
			params.putAll(customData);
		}
		sendEvent(eventName, params);
	}

	private static HashMap<String, Object> buildEventParams(String eventName, int timeOffset)
	{
		HashMap<String, Object> params = buildBaseParams(null);
		// Milliseconds since initialize; if the clock moves backward the result is negative, and
		// the next check clamps it to zero.
		int elapsed = (int) (System.currentTimeMillis() - startTimeMillis);
		if (elapsed < 0)
		{
			elapsed = 0;
		}
		params.put(StringDecoder.decode(new byte[] {}, 25), elapsed);
		// Zero means no offset was supplied, so it becomes whole seconds since StageReporter's
		// timer, truncated: 12,500 ms gives 12.
		if (timeOffset == 0)
		{
			timeOffset = (int) ((System.currentTimeMillis() - StageReporter.getTimer()) / 1000);
		}
		// Offsets above 40 are reported as 40
		if (timeOffset > 40)
		{
			// A derived 65 seconds, for example, is stored here as 40 in both numeric and string
			// form, along with a third entry that only this branch writes.
			params.put(StringDecoder.decode(new byte[] {}, 26), 40);
			params.put(StringDecoder.decode(new byte[] {}, 155), "" + 40);
			params.put(StringDecoder2.decode(new byte[] {}, 59), StringDecoder.decode(new byte[] {}, 98));
		}
		else
		{
			// Values from 0 to 40 are stored unchanged as a number and as a string, and so is any
			// negative offset passed in explicitly.
			params.put(StringDecoder2.decode(new byte[] {}, 170), timeOffset);
			params.put(StringDecoder.decode(new byte[] {}, 104), "" + timeOffset);
		}
		return params;
	}

	public static void logEventWithDuration(String eventName, int timeOffset)
	{
		Log.i(StringDecoder2.decode(new byte[] {}, 255), StringDecoder2.decode(new byte[] {}, 48) + eventName);
		// Unlike startSession, a non-zero offset given here is used as it is rather than derived
		// from the stage timer.
		HashMap<String, Object> params = buildEventParams(eventName, timeOffset);
		sendEvent(eventName, params);
	}

	public static void sendEvent(String eventName, Map<String, Object> customData)
	{
		Log.i(StringDecoder.decode(new byte[] {}, 13),
				StringDecoder2.decode(new byte[] {}, 245) + eventName + StringDecoder2.decode(new byte[] {}, 197) + customData);
		// When the tracker has no context, the event is dropped without any error.
		Context context = ActivityTracker.getInstance().getContext();
		if (context != null)
		{
			if (customData != null)
			{
				// The map is wrapped again with device fields, and keys from customData are
				// written last, so they win on any clash.
				Map<String, Object> extraParams = buildExtraParams(customData);
				MobclickAgent.onEventObject(context, eventName, extraParams);
			}
			else
			{
				// Only a null map reaches this plain call; every path inside this class passes a
				// non-null map.
				MobclickAgent.onEvent(context, eventName);
			}
		}
	}

	public static void reportCrash(String crashInfo)
	{
		Log.d(StringDecoder2.decode(new byte[] {}, 189), StringDecoder.decode(new byte[] {}, 200) + crashInfo);
		// Crash text is forwarded only when an analytics service is registered in
		// AnalyticsSpiHolder; otherwise it is only logged.
		if (AnalyticsSpiHolder.instance != null)
		{
			HashMap<String, Object> crashData = new HashMap<String, Object>();
			crashData.put(StringDecoder2.decode(new byte[] {}, 184), crashInfo);
			crashData.put(StringDecoder.decode(new byte[] {}, 175), StringDecoder.decode(new byte[] {}, 248));
			AnalyticsSpiHolder.instance.crashUpload(StringDecoder2.decode(new byte[] {}, 89), crashData);
		}
	}

	// Registers the crash client through reflection
	private static void registerCrashClient()
	{
		try
		{
			CrashClient client = new CrashClient();
			Class<?> crashClass = Class.forName(StringDecoder.decode(new byte[] {}, 200));
			Method register = crashClass.getMethod(StringDecoder2.decode(new byte[] {}, 63), ICrashClient.class);
			// The target is a static method, so the receiver is null; any failure in the lookup or
			// the invoke lands in the catch below.
			register.invoke(null, client);
			LogHelper.logDebug(StringDecoder2.decode(new byte[] {}, 79),
					StringDecoder2.decode(new byte[] {}, 223));
		}
		catch (Throwable e)
		{
			// Catching Throwable keeps a missing class or method from aborting initialize, which
			// calls this as its last step.
			e.printStackTrace();
			LogHelper.logDebug(StringDecoder2.decode(new byte[] {}, 24),
					StringDecoder2.decode(new byte[] {}, 35) + e);
		}
	}

	public static void initialize(Context context)
	{
		if (initialized)
		{
			return;
		}
		// The flag is set before the SDK calls, so if one of them throws, the flag stays set and a
		// later call will not retry.
		initialized = true;
		startTimeMillis = System.currentTimeMillis();
		UMGameAgent.init(context);
		// The app key and push secret both come from manifest metadata through MetaDataReader.
		String appKey = MetaDataReader.readMetaData(context, StringDecoder.decode(new byte[] {}, 96));
		String pushSecret = MetaDataReader.readMetaData(context, StringDecoder.decode(new byte[] {}, 157));
		String deviceId = DeviceInfo.getDeviceId();
		LogHelper.logDebug(StringDecoder2.decode(new byte[] {}, 246), StringDecoder.decode(new byte[] {}, 209) + deviceId);
		// no channel of its own: the SDK takes the one of its manifest entry
		UMConfigure.init(context, appKey, null, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
		UMConfigure.setLogEnabled(true);
		UMConfigure.setProcessEvent(true);
		// Manual page mode means pages are counted only through explicit page calls, with no
		// automatic collection.
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
		registerCrashClient();
	}

	public static HashMap<String, Object> buildBaseParams(Map<String, String> customData)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecoder.decode(new byte[] {}, 205), DeviceInfo.getUniqueId());
		// The cached id and the stored string are added only when non-empty, so readers must treat
		// those keys as optional.
		if (!TextUtils.isEmpty(DeviceInfo.getCachedId()))
		{
			params.put(StringDecoder2.decode(new byte[] {}, 89), DeviceInfo.getCachedId());
		}
		if (!TextUtils.isEmpty(DeviceInfo.getStoredString()))
		{
			params.put(StringDecoder.decode(new byte[] {}, 172), DeviceInfo.getStoredString());
		}
		params.put(StringDecoder.decode(new byte[] {}, 61), DeviceInfo.getSystemInfo());
		if (customData != null)
		{
			// Custom entries go in last and overwrite any base field that has the same key.
			for (String key : customData.keySet())
			{
				params.put(key, customData.get(key));
			}
		}
		return params;
	}

	/**
	 * Builds the same kind of map as buildBaseParams but accepts Object values; sendEvent applies
	 * it on top of maps that buildBaseParams already filled.
	 */
	public static HashMap<String, Object> buildExtraParams(Map<String, Object> customData)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(StringDecoder2.decode(new byte[] {}, 58), DeviceInfo.getUniqueId());
		if (!TextUtils.isEmpty(DeviceInfo.getCachedId()))
		{
			params.put(StringDecoder.decode(new byte[] {}, 240), DeviceInfo.getCachedId());
		}
		if (!TextUtils.isEmpty(DeviceInfo.getStoredString()))
		{
			params.put(StringDecoder.decode(new byte[] {}, 229), DeviceInfo.getStoredString());
		}
		params.put(StringDecoder2.decode(new byte[] {}, 95), DeviceInfo.getSystemInfo());
		if (customData != null)
		{
			for (String key : customData.keySet())
			{
				params.put(key, customData.get(key));
			}
		}
		return params;
	}
}
