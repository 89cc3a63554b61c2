/*
 * Fans every analytics and lifecycle call out to a fixed pair of provider bridges. A lazily
 * created singleton builds the provider list once, in its constructor. Each public method then
 * walks that list and passes its arguments to the matching method of each provider, in list order.
 * The arguments go through unchanged, except that applicationAttachBaseContext drops one. The hub
 * keeps no other state, so any required order of calls comes from the providers themselves.
 */
package com.dh.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands every analytics call on to each provider.
 */
public class AnalyticsHub
{
	/**
	 * Created on the first getInstance call and never replaced or cleared afterwards, so every
	 * caller shares one provider list for the life of the process.
	 */
	private static AnalyticsHub instance;

	/**
	 * Filled only by the constructor, so it always holds exactly the two bridges; their order here
	 * is the order in which each provider receives every forwarded call.
	 */
	private final List<AnalyticsBase> providers = new ArrayList<AnalyticsBase>();

	/**
	 * Synchronized so that two threads making the first call at once cannot each build a hub,
	 * which would create two sets of provider bridges.
	 */
	public static synchronized AnalyticsHub getInstance()
	{
		if (instance == null)
		{
			instance = new AnalyticsHub();
		}
		return instance;
	}

	/**
	 * Private, so the bridges are constructed only through getInstance, on whichever thread first
	 * calls it.
	 */
	private AnalyticsHub()
	{
		providers.add(new com.milevio.bridge.AnalyticsBridge());
		providers.add(new com.talmetec.AnalyticsBridge());
	}

	// Application and activity lifecycle
	public void applicationAttachBaseContext(Application app, Context base)
	{
		// Only the application is forwarded; base is accepted but not handed to any provider.
		for (AnalyticsBase provider : providers)
		{
			provider.applicationAttachBaseContext(app);
		}
	}

	public void applicationOnCreate(Application app)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.applicationOnCreate(app);
		}
	}

	public void init(Context context)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.init(context);
		}
	}

	public void activityOnCreate(Activity activity)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.onCreate(activity);
		}
	}

	public void activityOnResume(Activity activity)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.onResume(activity);
		}
	}

	public void activityOnPause(Activity activity)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.onPause(activity);
		}
	}

	// Events
	public void event(Context context, String eventId)
	{
		// No loop here catches exceptions: if one provider throws, the providers after it in the
		// list miss the call and the exception reaches the caller.
		for (AnalyticsBase provider : providers)
		{
			provider.event(context, eventId);
		}
	}

	public void event(Context context, String eventId, String label)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.event(context, eventId, label);
		}
	}

	public void event(Context context, String eventId, HashMap<String, String> params)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.event(context, eventId, params);
		}
	}

	public void eventValue(Context context, String eventId, HashMap<String, String> params, int value)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.eventValue(context, eventId, params, value);
		}
	}

	public void setFirstLaunchEvent(Context context, List<String> eventIds)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.setFirstLaunchEvent(context, eventIds);
		}
	}

	public void onPageStart(String pageName)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.onPageStart(pageName);
		}
	}

	public void onPageEnd(String pageName)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.onPageEnd(pageName);
		}
	}

	public void crashUpload(String eventName, HashMap<String, Object> eventData)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.crashUpload(eventName, eventData);
		}
	}

	// Player
	public void profileSignIn(String userId)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.profileSignIn(userId);
		}
	}

	public void profileSignIn(String userId, String provider)
	{
		// The loop variable cannot be named provider here, because a local may not share the name
		// of the parameter that carries the sign-in provider string.
		for (AnalyticsBase each : providers)
		{
			each.profileSignIn(userId, provider);
		}
	}

	public void profileSignOff()
	{
		for (AnalyticsBase provider : providers)
		{
			provider.profileSignOff();
		}
	}

	public void setPlayerLevel(int level)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.setPlayerLevel(level);
		}
	}

	// Levels
	public void startLevel(String level)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.startLevel(level);
		}
	}

	public void failLevel(String level, String cause)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.failLevel(level, cause);
		}
	}

	public void finishLevel(String level, String params)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.finishLevel(level, params);
		}
	}

	// Currency and items
	public void bonus(double coins, int source)
	{
		// coins and source pass through untouched; what each source value means is left to the
		// providers.
		for (AnalyticsBase provider : providers)
		{
			provider.bonus(coins, source);
		}
	}

	public void bonus(String item, int count, double price, int source)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.bonus(item, count, price, source);
		}
	}

	public void use(String item, int amount, double price)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.use(item, amount, price);
		}
	}

	public void buy(String item, int amount, double price)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.buy(item, amount, price);
		}
	}

	public void pay(double cash, double coin, int source)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.pay(cash, coin, source);
		}
	}

	public void pay(double cash, String item, int amount, double price, int source)
	{
		for (AnalyticsBase provider : providers)
		{
			provider.pay(cash, item, amount, price, source);
		}
	}
}
