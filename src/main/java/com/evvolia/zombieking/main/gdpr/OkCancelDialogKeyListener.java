/*
 * Key handler for the OK/cancel dialog. Back reports onDismissed when a listener exists and then
 * dismisses the dialog. Search and menu are consumed silently. Any other key returns false and
 * passes on.
 */
package com.evvolia.zombieking.main.gdpr;

import android.content.DialogInterface;
import android.view.KeyEvent;

class OkCancelDialogKeyListener implements DialogInterface.OnKeyListener
{
	final ShowOkCancelDialogTask task;
	OkCancelDialogKeyListener( ShowOkCancelDialogTask task )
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
			if ( task.owner.listener != null )
        		task.owner.listener.onDismissed();
        	
        	task.owner.dialog.dismiss();
		}
		else
		{
			return false;
		}
			
		return true;
	}
}
