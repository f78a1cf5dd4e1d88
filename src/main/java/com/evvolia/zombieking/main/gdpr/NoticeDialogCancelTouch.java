/*
 * Handles touches on the notice dialog's cancel button. When the button is first pressed down, it
 * reports onRejected to the owner's listener, if there is one, and then dismisses the dialog.
 * Stored consent is not changed.
 */
package com.evvolia.zombieking.main.gdpr;

import android.view.MotionEvent;
import android.view.View;

class NoticeDialogCancelTouch implements View.OnTouchListener
{

	final ShowNoticeDialogTask task;
	NoticeDialogCancelTouch( ShowNoticeDialogTask task )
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
                	this.task.owner.listener.onRejected();
            
                task.owner.dialog.dismiss();
                break;
        }
		
		return false;
	}
}
