/*
 * Callback given the ResultOverlay once its result display has finished.
 */
package com.game.zombie.stage.dialog;

public interface ResultListener {
	void onResultFinished(ResultOverlay overlay);
}
