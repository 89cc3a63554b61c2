/*
 * Defines the contract an analytics back end fulfils: application and activity lifecycle hooks,
 * plain and valued events, game progress, purchases and rewards, player profiles, and crash or
 * real-time uploads. Each subclass must implement the abstract methods. The optional hooks, such
 * as page tracking, custom and common parameters, first-launch events, account id, crashUpload and
 * realTimeUpload, do nothing by default, so a back end that ignores them needs no code for them.
 */
package com.dh.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base class for analytics/data reporting implementations.
 */
public abstract class AnalyticsBase
{
	// Initialization
	public abstract boolean init(Context context);

	public abstract void applicationAttachBaseContext(Application application);

	public abstract void applicationOnCreate(Application application);

	// Lifecycle reporting
	public abstract void onCreate(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	// Event reporting
	public abstract void event(Context context, String eventId);

	public abstract void event(Context context, String eventId, String label);

	public abstract void event(Context context, String eventId, HashMap<String, String> extraInfo);

	/**
	 * Takes the same map as the event overload, plus an integer value that is reported with it.
	 */
	public abstract void eventValue(Context context, String eventId, HashMap<String, String> extraInfo, int value);

	public void onPageStart(String pageName)
	{
	}

	public void onPageEnd(String pageName)
	{
	}

	/**
	 * Default ignores the data; only a subclass that overrides this does anything with it.
	 */
	public void trackCustomParameter(String eventData)
	{
	}

	public void trackCommonParameter(Map<String, Object> eventData)
	{
	}

	// Custom event reporting
	public abstract void startLevel(String levelId);

	public abstract void finishLevel(String levelId, String data);

	public abstract void failLevel(String levelId, String failReason);

	public abstract void use(String name, int count, double price);

	public abstract void buy(String name, int quantity, double price);

	/**
	 * The five-argument pay form carries an order id, a count and a source code; the
	 * three-argument form carries only two amounts and a channel.
	 */
	public abstract void pay(double price, String orderId, int count, double cash, int source);

	public abstract void pay(double currencyAmount, double coinAmount, int paymentChannel);

	/**
	 * The four-argument bonus form names a bonus type and gives two amounts; the two-argument form
	 * has only a quantity and a channel.
	 */
	public abstract void bonus(String bonusType, int currencyAmount, double coinAmount, int channel);

	public abstract void bonus(double quantity, int channel);

	public abstract void setPlayerLevel(int level);

	public abstract void profileSignIn(String playerName);

	/**
	 * The second overload adds a platform string to the player name.
	 */
	public abstract void profileSignIn(String playerName, String platform);

	public abstract void profileSignOff();

	/**
	 * Default ignores both the context and the event id list.
	 */
	public void setFirstLaunchEvent(Context context, List<String> eventIds)
	{
	}

	public void setAccountId(String accountId)
	{
	}

	/** Enables or disables debug mode. */
	public abstract void setDebugMode(boolean enable);

	/** Report structured crash/exception data to analytics service. */
	public void crashUpload(String eventName, HashMap<String, Object> crashData)
	{
	}

	/** Report real-time event data. */
	public void realTimeUpload(String eventName, HashMap<String, Object> eventData)
	{
	}

	/** Set the OpenGL ES context for platforms that require it. */
	public abstract void setOpenGLContext(GL10 gl);
}
