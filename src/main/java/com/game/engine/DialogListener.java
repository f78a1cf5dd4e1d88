package com.game.engine;

public interface DialogListener {
	/** buttonTag: 0 OK, 1 Cancel. */
	void onResult(ButtonDialog dialog, int buttonTag, int extra);
}
