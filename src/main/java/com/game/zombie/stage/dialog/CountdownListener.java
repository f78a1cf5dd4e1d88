/*
 * Callback given the CountdownBubble whose countdown has reached its end.
 */
package com.game.zombie.stage.dialog;

public interface CountdownListener {
	void onCountdownEnd(CountdownBubble bubble);
}
