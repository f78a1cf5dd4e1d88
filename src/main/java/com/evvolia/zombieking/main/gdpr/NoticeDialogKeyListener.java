/*
 * Key handler for the notice dialog. Back reports onDismissed when a listener is set and then
 * dismisses the dialog. Search and menu are consumed and do nothing. Every other key returns
 * false, so it passes on to normal handling.
 */
package com.evvolia.zombieking.main.gdpr;

import android.content.DialogInterface;
import android.view.KeyEvent;

class NoticeDialogKeyListener implements DialogInterface.OnKeyListener
{
	final ShowNoticeDialogTask task;
	NoticeDialogKeyListener( ShowNoticeDialogTask task )
	{
		this.task = task;
	}

	@Override
	public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
	{
		if( keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_MENU )
		{
			
		}
		else if ( keyCode == KeyEvent.KEYCODE_BACK)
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
