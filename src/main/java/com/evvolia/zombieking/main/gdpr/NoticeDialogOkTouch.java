/*
 * When the notice dialog's OK button is pressed down, it reports onAccepted and dismisses the
 * dialog. It does not call saveConsent, so stored consent stays as it was.
 */
package com.evvolia.zombieking.main.gdpr;

import android.view.MotionEvent;
import android.view.View;

class NoticeDialogOkTouch implements View.OnTouchListener
{

	final ShowNoticeDialogTask task;
	NoticeDialogOkTouch( ShowNoticeDialogTask task )
	{
		this.task = task;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		switch(event.getAction()) 
        {
            case MotionEvent.ACTION_DOWN : 
				if ( this.task.owner.listener != null )
			       	this.task.owner.listener.onAccepted();

				task.owner.dialog.dismiss();
				break;
        }
		
		return false;
	}
}
