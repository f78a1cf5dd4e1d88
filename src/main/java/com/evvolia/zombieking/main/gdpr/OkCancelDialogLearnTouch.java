/*
 * When the OK/cancel dialog's learn button is pressed down, it reports onLearnMore without closing
 * the dialog. Returning false lets the view go on handling the touch.
 */
package com.evvolia.zombieking.main.gdpr;

import android.view.MotionEvent;
import android.view.View;

class OkCancelDialogLearnTouch implements View.OnTouchListener
{

	final ShowOkCancelDialogTask task;
	OkCancelDialogLearnTouch( ShowOkCancelDialogTask task )
	{
		this.task = task;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN :
            	if ( task.owner.listener != null )
        			task.owner.listener.onLearnMore();
                break;
        }
		
		return false;
	}
}
