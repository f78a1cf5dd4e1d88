/*
 * Key handler for the OK-only dialog: back declines consent, search and menu are consumed
 * silently, and other keys pass on.
 */
package com.evvolia.zombieking.main.gdpr;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OkDialogKeyListener implements DialogInterface.OnKeyListener
{
	final ShowOkDialogTask task;
	OkDialogKeyListener( ShowOkDialogTask task )
	{
		this.task = task;
	}

	@Override
	public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
	{
		if( keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_MENU )
		{
			
		}
		else if ( keyCode == KeyEvent.KEYCODE_BACK )
		{
			// decline sends onConsentChanged(false), or finishes the activity if there is no
			// listener, before onDismissed; the dialog is not dismissed here.
			task.owner.decline();
			if ( task.owner.listener != null )
        		task.owner.listener.onDismissed();
		}
		else
		{
			return false;
		}
			
		return true;
	}
}
