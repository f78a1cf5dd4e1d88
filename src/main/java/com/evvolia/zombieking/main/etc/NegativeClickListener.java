/*
 * Forwards a click on the dialog's negative button to its ConfirmDialog, which reports false to
 * the callback.
 */
package com.evvolia.zombieking.main.etc;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialog owner;
	NegativeClickListener(ConfirmDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface which, int value) {
		 owner.onNegativeClicked();
	}
}
