/*
 * Receives UuidCodeScreen's reward outcome: success flag, type and count.
 */
package com.evvolia.zombieking.menu;

public interface UuidResultListener {
	void onResult(UuidCodeScreen sender, boolean rewardSuccess, int rewardType, int rewardCount);
}
