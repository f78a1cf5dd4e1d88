package com.evvolia.zombieking.ui.frame;

/** The answer of a popup dialog: yes is its OK button, no its cancel or close. */
public interface DialogListener {
	void onDialogResult(DialogEvent dialog, boolean yes);
}
