package com.evvolia.zombieking.page.ui.frame;

import com.evvolia.zombieking.ui.frame.DialogEvent;

/** Told when the back key reaches a dialog. */
public interface BackPressListener {
	void onBackPress(DialogEvent dialog);
}
