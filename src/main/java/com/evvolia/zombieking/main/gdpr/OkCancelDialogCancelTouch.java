/*
 * When the OK/cancel dialog's cancel button is pressed down, it reports onRejected if a listener
 * is set and then dismisses the dialog. Stored consent is left untouched, and returning false
 * leaves the touch unconsumed.
 */
package com.evvolia.zombieking.main.gdpr;

import android.view.MotionEvent;
import android.view.View;

class OkCancelDialogCancelTouch implements View.OnTouchListener
{

	final ShowOkCancelDialogTask task;
	OkCancelDialogCancelTouch( ShowOkCancelDialogTask task )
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
