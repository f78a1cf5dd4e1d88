package com.evvolia.zombieking.evvolia;

import android.app.Activity;

/**
 * Fetches the cross-promotion config for CrossPromoLoader.parseConfig. This build has no
 * promotion server, so there is no config to fetch and nothing is parsed.
 */
class CrossPromoTask implements Runnable {
	private final Activity activity;

	CrossPromoTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
