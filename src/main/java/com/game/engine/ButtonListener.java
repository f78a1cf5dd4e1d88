/*
 * Called by a Button when a press and its release both land inside it.
 */
package com.game.engine;

public interface ButtonListener {
	void onClick(Button button);
}
