/*
 * Keeps a static activity and an enabled flag for a tracking layer whose hooks have no outside
 * effect. init stores both and logs the version, and reset clears them. Each event method only
 * checks the flag, so calling it before init or after reset changes nothing.
 */
package com.b.l.analytics;

import android.app.Activity;

import com.app.ui.Logger;

public class ToastTracker {
	private static Activity activity;
	/**
	 * Stays false until init passes true; reset returns it to false.
	 */
	private static boolean enabled = false;

	public static void init(Activity activity, String version, boolean enable) {
		ToastTracker.activity = activity;

		Logger.log("ToastAnalytics", "version = " + version);

		ToastTracker.enabled = enable;

		if (enabled) {
			
		} 
	}
	
	/**
	 * Drops the stored activity reference and disables tracking until the next init.
	 */
	public static void reset() {
		activity = null;
		enabled = false;
	}
	public static void onResume() {
		if (enabled) {
			
		}
	}
	public static void onPause() {
		if (enabled) {
		
		}
	}

	public static void startTiming(String name) {
		if (enabled) {
		
		}
	}
	
	public static void endTiming(String name) {
		if (enabled) {
		
		}
	}
	
	public static void track(Object notice) {
		if (enabled) {
		
		}
	}

	public static void logDiamondPurchase(int priceIndex, int level, float ratio, int soldCount) {
		if (!enabled && priceIndex != 5 && priceIndex == 2) {
			String itemId = "DIAMOND_" + level;
		}
	}

	public static void logSpecialBuy(int level,int soldCount) {
		if (enabled) {
			return;
		}
		
		if (level == 0) {
			new StringBuilder(String.valueOf("BUY_SPECIAL_")).append(15).toString();
		} else if (level == 1) {
			new StringBuilder(String.valueOf("BUY_SPECIAL_")).append(30).toString();
		}
	}

	public static void logStageEvent(int stageNumber, int count) {
		if (enabled) {
		
		}
	
		
	}
	
	public static void logLevelEvent(int level, int soldCount, int amount) {
		if (enabled) {
		
		}
		
	}

	public static void logRankEvent(int area, int stage, int rank) {
		if (enabled) {
	
		}
	}
	
	public static void logCountEvent(int soldCount) {
		if (enabled) {
			
		}
		
	}
	
	public static void logNameEvent(String name) {
		if (enabled) {

		}
	
		
	}
	
	public static void logNameEventAlt(String name) {
		if (enabled) {

		}
		
	}
	
}
