/*
 * Receives a ConfirmDialog outcome: true for the positive button or the back key, false for the
 * negative button.
 */
package com.evvolia.zombieking.main.etc;

public interface ResultCallback {
	public void onResult(boolean result);
}
