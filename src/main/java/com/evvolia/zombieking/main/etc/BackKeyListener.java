/*
 * Handles key presses on a ConfirmDialog: menu and search are swallowed, back dismisses the dialog
 * and reports a positive result to its owner, and other keys pass through.
 */
package com.evvolia.zombieking.main.etc;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final ConfirmDialog owner;
	BackKeyListener(ConfirmDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled = false;
		
		if(keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			handled = true;
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK) {
			// dialog stays null until ConfirmDialog.show has created it.
			if (owner.dialog != null) {
				owner.dialog.dismiss();
			}
			owner.onPositiveClicked();
			handled = true;
		}
		
		// Returning false lets the dialog's default handling process any key not matched above.
		return handled;
	}
}
