package com.evvolia.zombieking.scene.ui.window;

import com.evvolia.zombieking.ui.frame.DialogEvent;

/** Told when a notice dialog's OK button confirms it (MultiLineText.setDialogCallback). */
public interface DialogCallback {
	void onPopupConfirmed(DialogEvent evt);
}
