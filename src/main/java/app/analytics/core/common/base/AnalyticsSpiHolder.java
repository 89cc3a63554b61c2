package app.analytics.core.common.base;

import app.config.layout.AnalyticsSpi;

/**
 * Holds the analytics service the application created; crash reports go to it.
 */
public class AnalyticsSpiHolder
{
	public static AnalyticsSpi instance;
}
