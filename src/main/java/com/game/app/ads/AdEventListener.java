package com.game.app.ads;

/**
 *
 *
 * 広告リワードイベントリスナ
 */
public interface AdEventListener {

	/**
	 * Registered through ZombieAdHandler.setRewardListener, which accepts it only for kind 3.
	 */
	void onAdLoaded();

	void onAdFailedToLoad();

	void onAdOpened();

	void onAdClosed();

	void onRewarded();

}
