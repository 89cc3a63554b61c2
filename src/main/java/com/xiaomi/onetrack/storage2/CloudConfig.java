/*
 * Fetches remote configuration entries for a list of keys, limits how often they are fetched, and
 * stores the results through ConfigManager. requestConfig and requestConfigs lead to doRequest,
 * which builds device and app parameters plus a payload of each key with its stored value, posts
 * them to the configured URL and passes the reply to parseResponse. A reply with status 0 marks
 * the keys in requestTimes, then sends each returned entry through applyConfig to one of three
 * save paths; requested keys that got no entry are saved as placeholder records by saveIds. The
 * static running flag lets only one doRequest run at a time, and the main-looper handler passes
 * string messages to a background task.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.core.AppContextProvider;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.decoder.runtime.internal.Stub;
import app.strings.decoder.runtime.internal.StringDecoder;

public class CloudConfig
{
	/**
	 * Age limit for a stored entry, checked in shouldRequest: 172,800,000 ms is 48 hours.
	 */
	private static final long DATA_EXPIRE_MILLIS;
	private static final int STATUS_NONE;
	private static final int STATUS_ENABLED;
	private static final int STATUS_DISABLED;
	private static final int MAX_CONFIG_COUNT;
	private static final long REQUEST_INTERVAL_MILLIS;
	private static final int DEFAULT_PRIORITY;
	/**
	 * Set by compareAndSet in doRequest and cleared in its finally block, so only one request is
	 * in flight process-wide.
	 */
	private static AtomicBoolean running;
	/**
	 * Maps each key to the earliest time it may be fetched again; markRequested writes now plus
	 * REQUEST_INTERVAL_MILLIS.
	 */
	private static ConcurrentHashMap<String, Long> requestTimes;
	private static ConfigHandler handler;
	/**
	 * Shared with other classes through getStatusMap; code here only creates the map.
	 */
	private static ConcurrentHashMap<String, Boolean> statusMap;
	private static final String key175 = StringDecoder.downloadService(new byte[] {}, 175);
	public static final String key126 = StringDecoder.downloadService(new byte[] {}, 126);
	public static final String key23 = Stub.timer(new byte[] {}, 23);
	public static final String key190 = Stub.timer(new byte[] {}, 190);
	public static final String key148 = StringDecoder.downloadService(new byte[] {}, 148);
	public static final String key173 = Stub.timer(new byte[] {}, 173);
	public static final String key199 = Stub.timer(new byte[] {}, 199);
	public static final String key240 = StringDecoder.downloadService(new byte[] {}, 240);
	private static final String key206 = Stub.timer(new byte[] {}, 206);
	private static final String key86 = StringDecoder.downloadService(new byte[] {}, 86);
	private static final String key116 = StringDecoder.downloadService(new byte[] {}, 116);
	public static final String key98 = Stub.timer(new byte[] {}, 98);
	private static final String key104 = Stub.timer(new byte[] {}, 104);
	private static final String key81 = StringDecoder.downloadService(new byte[] {}, 81);
	private static final String key234 = Stub.timer(new byte[] {}, 234);
	private static final String key91 = StringDecoder.downloadService(new byte[] {}, 91);
	
	public static ConcurrentHashMap getStatusMap() { return CloudConfig.statusMap; }
	
	public static ConfigHandler getHandler() { return CloudConfig.handler; }
	
	/**
	 * Answers from the in-memory throttle only; it does not look at stored entries or the network.
	 */
	public static boolean needsRequest(final String key) {
		return isRequestDue(key);
	}
	
	/**
	 * Returns false when offline, true when no entry is stored, and otherwise true only if the
	 * entry's timestamp has passed or lies more than 48 hours ahead.
	 */
	private static boolean shouldRequest(final String key) {
		if (!NetworkUtils.isNetworkConnected()) {
			Logger.debug(StringDecoder.downloadService(new byte[] {}, 233),
					Stub.timer(new byte[] {}, 247));
			return false;
		}
		final CacheRecord entry = ConfigManager.getInstance().getEntry(key);
		if (entry == null) {
			return true;
		}
		final long timestamp = entry.timestamp;
		// Example: a timestamp 36 hours ahead gives false, so no fetch. One 50 hours ahead gives
		// true, because an expiry written by applyConfigs is at most two days out, so such a value
		// is treated as stale.
		return timestamp < System.currentTimeMillis() || timestamp - System.currentTimeMillis() > DATA_EXPIRE_MILLIS;
	}
	
	/**
	 * Example: a key marked at time T holds T+30 min. At T+10 min the difference is 20 min,
	 * neither negative nor over the interval, so false. From T+30 min on it is negative, so true.
	 * A difference above 30 min means the clock went back, and it also gives true.
	 */
	private static boolean isRequestDue(final String key) {
		final Long n = CloudConfig.requestTimes.get(key);
		return n == null || n - System.currentTimeMillis() < 0L
				|| n - System.currentTimeMillis() > REQUEST_INTERVAL_MILLIS;
	}
	
	/**
	 * Skips the network and expiry checks of shouldRequest; doRequest still applies the disabled
	 * check and the single-flight flag.
	 */
	public static void requestConfigs(final List keyList) {
		doRequest(keyList);
	}
	
	/**
	 * Runs doRequest on the calling thread, so the HTTP call blocks the caller.
	 */
	public static void requestConfig(final String key) {
		if (shouldRequest(key)) {
			final ArrayList<String> keyList = new ArrayList<String>();
			keyList.add(key);
			doRequest(keyList);
		} else {
			Logger.debug(Stub.timer(new byte[] {}, 108),
					StringDecoder.downloadService(new byte[] {}, 41));
		}
	}
	
	/**
	 * Builds a JSON array with one object per key holding the key and the value ConfigManager
	 * holds for it. If an exception occurs, the objects built so far are still returned.
	 */
	private static String buildPayload(List<String> keyList) {
		final JSONArray list = new JSONArray();
		try {
			JSONObject o = null;
			for (int i = 0; i < keyList.size(); ++i) {
				final String s = keyList.get(i);
				o = new JSONObject();
				o.put(StringDecoder.downloadService(new byte[] {}, 38), s);
				o.put(StringDecoder.downloadService(new byte[] {}, 230),
						ConfigManager.getInstance().getValue(s));
				list.put(o);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return list.toString();
	}
	
	/**
	 * Hands the key to a RequestTask on TaskExecutor, so the work leaves the calling thread.
	 */
	public static void requestConfigAsync(final String s) {
		TaskExecutor.execute(new RequestTask(s));
	}
	
	/**
	 * An empty reply is ignored, and any parse or apply failure is logged and swallowed, so
	 * callers never see an exception from here.
	 */
	public static void parseResponse(final String s,
			final List<String> keyList) {
		if (TextUtils.isEmpty(s)) {
			return;
		}
		try {
			final JSONObject o = new JSONObject(s);
			// A status of 0 means success. A missing status field also reads as 0 through optInt.
			if (o.optInt(StringDecoder.downloadService(new byte[] {}, 184)) == 0) {
				// Keys are throttled before the entries are applied, so a failure while applying
				// still blocks refetching for 30 minutes.
				markRequested(keyList);
				applyConfigs(o.optJSONObject(Stub.timer(new byte[] {}, 74))
						.optJSONArray(StringDecoder.downloadService(new byte[] {}, 105)), keyList);
			}
		} catch (Exception ex) {
			Logger.debug(Stub.timer(new byte[] {}, 243),
					Stub.timer(new byte[] {}, 171) + ex.toString());
		}
	}
	
	/**
	 * Null or empty lists are ignored. Each key gets the same interval measured from when it is
	 * marked.
	 */
	private static void markRequested(final List<String> keyList) {
		if (keyList == null || keyList.size() == 0) {
			return;
		}
		for (int i = 0; i < keyList.size(); ++i) {
			CloudConfig.requestTimes.put(keyList.get(i),
					System.currentTimeMillis() + REQUEST_INTERVAL_MILLIS);
		}
	}
	
	/**
	 * Returns quietly when collection is disabled or another request is already running. The flag
	 * is cleared in finally even when building parameters or the HTTP call throws.
	 */
	private static void doRequest(final List<String> keyList) {
		Logger.debug(StringDecoder.downloadService(new byte[] {}, 143),
				Stub.timer(new byte[] {}, 92)
						+ keyList.toString());
		if (DeviceInfo.isDisabled(StringDecoder
				.downloadService(new byte[] {}, 54))) {
			return;
		}
		// The atomic compare-and-set means only one of several racing threads proceeds. The others
		// drop their keys, with no queueing or retry.
		if (!CloudConfig.running.compareAndSet(false, true)) {
			return;
		}
		final Map<String, String> parameter = new HashMap<String, String>();
		try {
			final Context context = AppContextProvider.getContext();
			parameter.put(Stub.timer(new byte[] {}, 160),
					OaidManager.getInstance().getOaid(context));
			parameter.put(Stub.timer(new byte[] {}, 200),
					DeviceInfo.getOsVersion());
			parameter.put(StringDecoder
					.downloadService(new byte[] {}, 41),
					DeviceInfo.getRomVersion());
			parameter.put(StringDecoder
					.downloadService(new byte[] {}, 216),
					DeviceInfo.isGlobalBuild()
							? Stub.timer(new byte[] {}, 6)
							: StringDecoder.downloadService(
									new byte[] {}, 240));
			parameter.put(Stub.timer(new byte[] {}, 66),
					StringDecoder.downloadService(
							new byte[] {}, 100));
			parameter.put(StringDecoder
					.downloadService(new byte[] {}, 73),
					AppContextProvider.getAppPackage());
			parameter.put(StringDecoder
					.downloadService(new byte[] {}, 175),
					DeviceInfo.getRegion());
			parameter.put(Stub.timer(new byte[] {}, 108),
					DeviceUtil.getModel());
			parameter.put(Stub.timer(new byte[] {}, 37),
					DeviceInfo.getLanguage());
			// The payload reports each key's current stored value alongside the device parameters.
			parameter.put(StringDecoder
					.downloadService(new byte[] {}, 133),
					buildPayload(keyList));
			parameter.put(Stub.timer(new byte[] {}, 42),
					AppContextProvider.getAppVersion());
			parameter.put(StringDecoder
					.downloadService(new byte[] {}, 171),
					StringDecoder
							.downloadService(new byte[] {}, 96));
			parameter.put(Stub.timer(new byte[] {}, 103),
					StringDecoder
							.downloadService(new byte[] {}, 227));
			final String c = ServerConfig.getInstance().getConfigUrl();
			Logger.debug(StringDecoder.downloadService(
					new byte[] {}, 56),
					Stub.timer(new byte[] {}, 120) + c);
			// The reply text goes straight to parseResponse. Exceptions thrown by the submit call
			// are caught below and logged as errors.
			final String post = HttpHelper.submit(c, parameter, true);
			Logger.debug(Stub.timer(new byte[] {}, 178),
					StringDecoder.downloadService(
							new byte[] {}, 194)
							+ post);
			parseResponse(post, keyList);
		} catch (Exception obj) {
			Logger.error(StringDecoder
					.downloadService(new byte[] {}, 125),
					Stub.timer(new byte[] {}, 96)
							+ obj.getMessage());
		} finally {
			CloudConfig.running.set(false);
		}
	}
	
	/**
	 * Every entry saved in one call shares the expiry n, so keys fetched together expire together.
	 * An absent or empty array saves placeholders for every requested key.
	 */
	private static void applyConfigs(final JSONArray jsonArray,
			final List<String> list) throws JSONException {
		Logger.debug(Stub.timer(new byte[] {}, 11),
				Stub.timer(new byte[] {}, 159));
		// entries expire between one and two days from now
		final long n = System.currentTimeMillis() + 24L * 60L * 60L * 1000L
				+ new Random().nextInt(86400000);
		JSONObject optJSONObject;
		String optString;
		// Entries that are not objects, or that have an empty identifying field, are skipped and
		// not counted as returned.
		if (jsonArray != null && jsonArray.length() > 0) {
			final List<String> list2 = new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); ++i) {
				optJSONObject = jsonArray.optJSONObject(i);
				if (optJSONObject == null) {
					optString = "";
				} else {
					optString = optJSONObject
							.optString(StringDecoder.downloadService(
									new byte[] {}, 189));
				}
				Logger.debug(
						StringDecoder
								.downloadService(new byte[] {}, 146),
						StringDecoder
								.downloadService(new byte[] {}, 112)
								+ optString);
				if (!TextUtils.isEmpty(optString)) {
					list2.add(optString);
					applyConfig(optString, optJSONObject, n);
				}
			}
			// list2 holds the identifiers the server returned; removeAndReapply compares it with
			// the requested keys.
			removeAndReapply(list, n, list2);
		} else {
			saveIds(list, n);
		}
	}
	
	/**
	 * Chooses a save path. If the stored extra number is positive and the incoming number is not
	 * larger, only the expiry is refreshed. Otherwise a mode field of 0 or 1 saves with rule
	 * handling, 2 saves with merged extras, and any other value is only logged.
	 */
	private static void applyConfig(final String s, final JSONObject e,
			final long n) throws JSONException {
		int optInt;
		if (e == null) {
			optInt = 0;
		} else {
			optInt = e.optInt(Stub.timer(new byte[] {}, 87));
		}
		final int config = ConfigManager.getInstance().getExtraInt(s);
		Logger.debug(StringDecoder
				.downloadService(new byte[] {}, 129),
				Stub.timer(new byte[] {}, 225) + config
						+ Stub.timer(new byte[] {}, 42)
						+ optInt);
		// Example: stored 5 and incoming 5 refresh the expiry only. Incoming 6 goes on to the mode
		// check. A stored 0 always goes on.
		if (config > 0 && optInt <= config) {
			saveDefaultConfig(e, n);
			return;
		}
		int optInt2;
		if (e != null) {
			optInt2 = e
					.optInt(StringDecoder.downloadService(
							new byte[] {}, 195));
		} else {
			// A null entry gets -1, which matches no mode and is only logged.
			optInt2 = -1;
		}
		Logger.debug(StringDecoder
				.downloadService(new byte[] {}, 53),
				Stub.timer(new byte[] {}, 121) + optInt2);
		if (optInt2 != 0 && optInt2 != 1) {
			if (optInt2 == 2) {
				saveConfig(e, n);
			} else {
				Logger.debug(Stub.timer(new byte[] {}, 85),
						Stub.timer(new byte[] {}, 185));
			}
		} else {
			saveConfigWithRule(e, n, optInt);
		}
	}
	
	/**
	 * Saves nothing unless a required field is present. The extras come from mergeStoredConfig,
	 * which merges the incoming array into the stored one and returns null on error.
	 */
	private static void saveConfig(final JSONObject e, final long timestamp) {
		final ArrayList<CacheRecord> list = new ArrayList<CacheRecord>();
		if (e != null && e.has(StringDecoder
				.downloadService(new byte[] {}, 121))) {
			final CacheRecord cacheRecord = new CacheRecord();
			cacheRecord.data = e.optString(Stub.timer(new byte[] {}, 42));
			cacheRecord.key = e.optString(Stub.timer(new byte[] {}, 111));
			cacheRecord.percentage = parsePercentage(e);
			cacheRecord.timestamp = timestamp;
			cacheRecord.extras = mergeStoredConfig(cacheRecord.key, e);
			list.add(cacheRecord);
		} else {
			Logger.debug(StringDecoder
					.downloadService(new byte[] {}, 192),
					Stub.timer(new byte[] {}, 127));
		}
		if (!list.isEmpty()) {
			ConfigManager.getInstance().saveEntriesAsync(list);
		} else {
			Logger.debug(
					Stub.timer(new byte[] {}, 44),
					Stub.timer(new byte[] {}, 159));
		}
	}
	
	/**
	 * The record holds only the key and the new expiry, with no data or percentage, so
	 * shouldRequest sees a fresh entry without new content.
	 */
	private static void saveDefaultConfig(final JSONObject jsonObject,
			final long timestamp) {
		final ArrayList<CacheRecord> list = new ArrayList<CacheRecord>();
		if (jsonObject != null) {
			final CacheRecord cacheRecord = new CacheRecord();
			cacheRecord.key = jsonObject
					.optString(Stub.timer(new byte[] {}, 104));
			cacheRecord.timestamp = timestamp;
			list.add(cacheRecord);
		}
		if (!list.isEmpty()) {
			ConfigManager.getInstance().saveEntriesAsync(list);
		} else {
			Logger.debug(StringDecoder
					.downloadService(new byte[] {}, 120),
					Stub.timer(new byte[] {}, 103));
		}
	}
	
	/**
	 * The data, key, percentage and expiry are read from the incoming object, which becomes the
	 * extras. The b argument is not read here.
	 */
	private static void saveConfigWithRule(final JSONObject x,
			final long n, final int b) throws JSONException {
		final ArrayList<CacheRecord> list = new ArrayList<CacheRecord>();
		if (x != null) {
			final CacheRecord cacheRecord = new CacheRecord();
			cacheRecord.data = x.optString(StringDecoder
					.downloadService(new byte[] {}, 21));
			cacheRecord.key = x
					.optString(StringDecoder.downloadService(new byte[] {}, 8));
			cacheRecord.percentage = parsePercentage(x);
			cacheRecord.timestamp = n;
			// If the reply lacks a field, an array from the stored record's extras is copied into
			// the incoming object so the saved extras keep it.
			if (!x.has(StringDecoder.downloadService(new byte[] {}, 182))) {
				final CacheRecord entry = ConfigManager.getInstance()
						.getEntry(cacheRecord.key);
				if (entry != null) {
					final JSONObject extras = entry.extras;
					if (extras != null && extras
							.optJSONArray(Stub.timer(new byte[] {}, 158)) != null) {
						x.put(StringDecoder.downloadService(
								new byte[] {}, 78),
								entry.extras
										.optJSONArray(StringDecoder
												.downloadService(new byte[] {}, 229)));
					}
				}
			}
			cacheRecord.extras = x;
			list.add(cacheRecord);
		}
		if (!list.isEmpty()) {
			ConfigManager.getInstance().saveEntriesAsync(list);
		} else {
			Logger.debug(StringDecoder.downloadService(new byte[] {}, 204),
					StringDecoder.downloadService(new byte[] {}, 191));
		}
	}
	
	/**
	 * Accepts 0 to 100 inclusive and uses 100 for anything else. Example: 30 stays 30, while 150
	 * or -5 becomes 100. A missing field gives the default 100.
	 */
	private static int parsePercentage(final JSONObject jsonObject) {
		int n = 100;
		try {
			final int optInt = jsonObject.optInt(StringDecoder
					.downloadService(new byte[] {}, 137), 100);
			if (optInt >= 0) {
				if (optInt <= 100) {
					n = optInt;
				}
			}
		} catch (Exception ex) {
			Logger.debug(StringDecoder
					.downloadService(new byte[] {}, 205),
					StringDecoder.downloadService(new byte[] {}, 201)
							+ ex.getMessage());
		}
		return n;
	}
	
	/**
	 * Writes the merged array back into the incoming object and returns that same object, or null
	 * when any step throws.
	 */
	private static JSONObject mergeStoredConfig(final String s, final JSONObject jsonObject) {
		JSONArray mergeArrays = null;
		try {
			final CacheRecord entry = ConfigManager.getInstance().getEntry(s);
			JSONArray optJSONArray;
			if (entry != null && entry.extras != null) {
				optJSONArray = entry.extras
						.optJSONArray(Stub.timer(new byte[] {}, 9));
			} else {
				optJSONArray = null;
			}
			mergeArrays = mergeArrays(optJSONArray, jsonObject
					.optJSONArray(Stub.timer(new byte[] {}, 143)));
			jsonObject.put(Stub.timer(new byte[] {}, 172), mergeArrays);
		} catch (Exception ex) {
			Logger.error(Stub.timer(new byte[] {}, 242),
					StringDecoder.downloadService(
							new byte[] {}, 215)
							+ ex.toString());
			return null;
		}
		return jsonObject;
	}
	
	/**
	 * For each incoming object, removes the first existing element whose matching field has the
	 * same string, then appends the incoming object unless the checks at the append condition
	 * reject it. A rejected element therefore only deletes its match.
	 */
	private static JSONArray mergeArrays(final JSONArray jsonArray,
			final JSONArray jsonArray2) {
		// The first array is edited in place, not copied. A new array is made only when it is null
		// and something must be appended.
		JSONArray jsonArray3 = jsonArray;
		for (int i = 0; jsonArray2 != null && i < jsonArray2.length(); ++i) {
			try {
				final JSONObject value = jsonArray2.optJSONObject(i);
				final String str = value
						.optString(Stub.timer(new byte[] {}, 248));
				for (int j = 0; jsonArray3 != null && j < jsonArray3.length(); ++j) {
					if (TextUtils.equals(str,
							jsonArray3.optJSONObject(j)
									.optString(Stub.timer(new byte[] {}, 42)))) {
						// Only the first match is removed, so duplicates in the existing array
						// keep their later copies.
						jsonArray3.remove(j);
						break;
					}
				}
				// Example: existing [a, b] and incoming [b'] that passes the checks give [a, b'].
				if (!value.has(Stub.timer(new byte[] {}, 115))
						|| (value.has(Stub.timer(new byte[] {}, 209)) && !TextUtils
								.equals(value
										.optString(Stub.timer(new byte[] {}, 100)),
										Stub.timer(new byte[] {},
												207)))) {
					if (jsonArray3 == null) {
						jsonArray3 = new JSONArray();
					}
					jsonArray3.put(value);
				}
			} catch (Exception ex) {
				Logger.error(Stub.timer(new byte[] {}, 0),
						StringDecoder.downloadService(
								new byte[] {}, 49)
								+ ex.toString());
				// On an exception, such as a non-object element, the merge stops and returns
				// whatever has been merged so far.
				return jsonArray3;
			}
		}
		return jsonArray3;
	}
	
	/**
	 * Runs only when the counts differ. It removes the returned identifiers from keyList, which
	 * changes the caller's list in place, and saves placeholders for the keys left over.
	 */
	private static void removeAndReapply(final List<String> keyList, final long timestamp, final List<String> list) {
		try {
			if (keyList.size() != list.size()) {
				 keyList.removeAll(list);
				saveIds(keyList, timestamp);
			}
		} catch (Exception obj) {
			Logger.error(Stub.timer(new byte[] {}, 51),
					Stub.timer(new byte[] {}, 70) + obj.toString());
		}
	}
	
	/**
	 * Placeholders carry only the key, full percentage and shared expiry. This stops shouldRequest
	 * from refetching those keys until they expire.
	 */
	private static void saveIds(final List<String> list, final long timestamp) {
		try {
			final ArrayList<CacheRecord> list2 = new ArrayList<CacheRecord>();
			for (int i = 0; i < list.size(); ++i) {
				final CacheRecord cacheRecord = new CacheRecord();
				cacheRecord.key = list.get(i);
				cacheRecord.percentage = 100L;
				cacheRecord.timestamp =  timestamp;
				list2.add(cacheRecord);
			}
			ConfigManager.getInstance().saveEntriesAsync(list2);
		} catch (Exception obj) {
			Logger.error(Stub.timer(new byte[] {}, 196),
					StringDecoder.downloadService(new byte[] {}, 67)
							+ obj.toString());
		}
	}
	
	/**
	 * Passes the object to a DelayedNotifyTask on TaskExecutor and returns at once.
	 */
	public static void reportAsync(final JSONObject jsonObject) {
		TaskExecutor.execute(new DelayedNotifyTask(jsonObject));
	}
	
	/**
	 * The handler passes work off the looper thread. Only message code 0 carrying a String is
	 * acted on, and other codes are ignored.
	 */
	public static class ConfigHandler extends Handler
	{
		public ConfigHandler(final Looper looper, final RequestTask task) {
			this(looper);
		}
		
		/**
		 * The string is not parsed on the looper thread. A ProcessTask, given this handler, does
		 * the work on TaskExecutor.
		 */
		@Override
		public void handleMessage(final Message obj) {
			Logger.debug(Stub.timer(new byte[] {}, 241),
					StringDecoder.downloadService(new byte[] {}, 42)
							+ obj.what);
			if (obj.what == 0) {
				if (obj.obj != null) {
					try {
						final String s = (String) obj.obj;
						Logger.debug(Stub.timer(new byte[] {}, 172),
								Stub.timer(new byte[] {}, 120) + s);
						TaskExecutor.execute(new ProcessTask(this, s));
					} catch (Exception ex) {
						Logger.error(Stub.timer(new byte[] {}, 104),
								StringDecoder.downloadService(new byte[] {}, 21)
										+ ex.getMessage());
					}
				} else {
					Logger.debug(StringDecoder.downloadService(new byte[] {}, 46),
							Stub.timer(new byte[] {}, 46));
				}
			}
		}
		
		private ConfigHandler(final Looper looper) {
			super(looper);
		}
	}
	
	static {
		// Constants are assigned here once at class load, before the handler and maps below are
		// created.
		DATA_EXPIRE_MILLIS = 172800000L;
		STATUS_NONE = 0;
		STATUS_ENABLED = 1;
		STATUS_DISABLED = 2;
		MAX_CONFIG_COUNT = 100;
		// 1,800,000 ms is 30 minutes between fetches of the same key.
		REQUEST_INTERVAL_MILLIS = 1800000L;
		DEFAULT_PRIORITY = 0;
		CloudConfig.running = new AtomicBoolean(false);
		CloudConfig.requestTimes = new ConcurrentHashMap<String, Long>();
		// Built at class load on the main looper, so the message handling runs on the main thread.
		CloudConfig.handler = new ConfigHandler(Looper.getMainLooper(), null);
		CloudConfig.statusMap = new ConcurrentHashMap<String, Boolean>();
	}
}
