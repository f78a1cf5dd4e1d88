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
	default void onAdLoaded() {
	}

	void onAdFailedToLoad();

	void onAdOpened();

	void onAdClosed();

	void onRewarded();

	/** A show was asked for while no network had an ad ready. */
	default void onAdFailedToShow() {
	}

}
