package com.game.engine;

public interface DialogListener {
	/** buttonTag: 0 OK, 1 Cancel. */
	void onResult(Dialog2 dialog, int buttonTag, int extra);
}
