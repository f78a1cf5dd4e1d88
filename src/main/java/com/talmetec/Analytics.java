package com.talmetec;

import android.content.Context;

/**
 * Static entry points for analytics tracking.
 */
public class Analytics
{
	/**
	 * All settings are static, so they are shared across the process and the last setConfig() call
	 * wins.
	 */
	private static float sampleRate;
	private static int maxRetries;
	/** Application identifier. */
	private static String appKey;
	/** Referral channel. */
	private static String channel;

	/**
	 * Begins the analytics tracking.
	 * 
	 * @param context
	 *            the context
	 * @param appKey
	 *            Application identifier
	 */
	public static void start(Context context, String appKey)
	{
	}

	/**
	 * Configures the tracking parameters.
	 * 
	 * @param appKey
	 *            Application identifier
	 * @param channel
	 *            referral channel
	 * @param sampleRate
	 *            sample rate
	 * @param maxRetries
	 *            maximum number of retries
	 */
	public static void setConfig(String appKey, String channel, float sampleRate, int maxRetries)
	{
		// Each call overwrites all four values, including with null.
		Analytics.appKey = appKey;
		Analytics.channel = channel;
		Analytics.sampleRate = sampleRate;
		Analytics.maxRetries = maxRetries;
	}

	/**
	 * Applies a referral channel.
	 * 
	 * @param channel
	 */
	public static void setChannel(String channel)
	{
		// Always passes false for the sync flag.
		applyChannel(channel, false);
	}

	private static void applyChannel(String channel, boolean sync)
	{
	}

	/**
	 * Logs an event.
	 * 
	 * @param eventName
	 */
	public static void trackEvent(String eventName)
	{
	}

	/**
	 * Logs a screen view; the screen name is applied as the channel, as setChannel does.
	 */
	public static void logScreen(String screen)
	{
		setChannel(screen);
	}

	public static void setPage(String screen)
	{
		setChannel(screen);
	}
}
