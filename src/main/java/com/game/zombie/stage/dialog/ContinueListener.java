package com.game.zombie.stage.dialog;

/** Result of the continue offer: 1 give up (declined, timed out or not offered), 2 continue granted, 3 button tag 5. */
public interface ContinueListener {
	void onContinueResult(ContinueDialog dialog, int result);
}
