/*
 * Callbacks from GameStartHandler: onConfirm follows a 1030 reply, onCancel a failed one.
 */
package com.evvolia.zombieking.page;

public interface GameStartListener {
	public void onConfirm();
	public void onCancel();
}
