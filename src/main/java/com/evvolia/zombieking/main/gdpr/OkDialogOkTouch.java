/*
 * Accepts consent from the OK-only dialog when its OK button is pressed down.
 */
package com.evvolia.zombieking.main.gdpr;

import android.view.MotionEvent;
import android.view.View;

class OkDialogOkTouch implements View.OnTouchListener
{

	final ShowOkDialogTask task;
	OkDialogOkTouch( ShowOkDialogTask task )
	{
		this.task = task;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN :
            	// saveConsent runs first, so the listener gets onConsentChanged(true) before
            	// onAccepted, and the marker file exists by then.
            	task.owner.saveConsent();
            	
            	if ( this.task.owner.listener != null )
        			this.task.owner.listener.onAccepted();
            	if ( task.owner.dialog != null )
            		task.owner.dialog.dismiss();
            		
                break;
        }
		
		return false;
	}
}
