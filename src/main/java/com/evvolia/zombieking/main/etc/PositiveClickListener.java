/*
 * Forwards a click on the dialog's positive button to its ConfirmDialog, which reports true to the
 * callback.
 */
package com.evvolia.zombieking.main.etc;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {		
	final ConfirmDialog owner;
	PositiveClickListener(ConfirmDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onPositiveClicked();
	}
}
