/*
 * When the OK/cancel dialog's OK button is pressed down, it reports onAccepted and dismisses the
 * dialog. saveConsent is not called, so hasConsent keeps its previous answer.
 */
package com.evvolia.zombieking.main.gdpr;

import android.view.MotionEvent;
import android.view.View;

class OkCancelDialogOkTouch implements View.OnTouchListener
{

	final ShowOkCancelDialogTask task;
	OkCancelDialogOkTouch( ShowOkCancelDialogTask task )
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
