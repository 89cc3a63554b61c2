/*
 * Exposes the AnalyticsHub singleton through the AnalyticsSpi interface so that it can be found by
 * @ServiceImpl loading. Each method passes its arguments unchanged to AnalyticsHub.getInstance()
 * and adds no logic of its own.
 */
package com.dh.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.config.layout.AnalyticsSpi;

/**
 * Implementation of AnalyticsSpi that delegates to AnalyticsHub.
 * Registered via @ServiceImpl annotation for SPI loading.
 */
@ServiceImpl
public class AnalyticsHubServiceImpl implements AnalyticsSpi
{

	@Override
	public void applicationAttachBaseContext(Application app, Context base)
	{
		AnalyticsHub.getInstance().applicationAttachBaseContext(app, base);
	}

	@Override
	public void init(Context context)
	{
		AnalyticsHub.getInstance().init(context);

	}

	@Override
	public void activityOnCreate(Activity activity)
	{
		AnalyticsHub.getInstance().activityOnCreate(activity);

	}

	@Override
	public void activityOnPause(Activity activity)
	{
		AnalyticsHub.getInstance().activityOnPause(activity);

	}

	@Override
	public void activityOnResume(Activity activity)
	{
		AnalyticsHub.getInstance().activityOnResume(activity);
	}

	@Override
	public void event(Context context, String eventId, HashMap<String, String> params)
	{
		// The same map object is handed on, so any change made further down is visible to the
		// caller.
		AnalyticsHub.getInstance().event(context, eventId, params);
	}

	@Override
	public void crashUpload(String eventName, HashMap<String, Object> eventData)
	{
		AnalyticsHub.getInstance().crashUpload(eventName, eventData);
	}

	@Override
	public void prepare()
	{
		// Only obtains the singleton and discards it, so any effect comes from what getInstance
		// does on first use.
		AnalyticsHub.getInstance();
	}

	@Override
	public void applicationOnCreate(Application app)
	{

		AnalyticsHub.getInstance().applicationOnCreate(app);

	}

}
