/*
 * Callback reporting a boolean state change together with an ad kind.
 */
package com.game.app.ads;

/**
 *
 * 広告状態通知インタフェース
 */
public interface AdStateListener {

	void onAdStateChanged(boolean state, int adKind);

}
