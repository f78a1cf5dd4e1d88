/*
 * When the OK-only dialog's learn button is pressed down, it reports onLearnMore and keeps the
 * dialog open.
 */
package com.evvolia.zombieking.main.gdpr;

import android.view.MotionEvent;
import android.view.View;

class OkDialogLearnTouch implements View.OnTouchListener
{

	final ShowOkDialogTask task;
	OkDialogLearnTouch( ShowOkDialogTask task )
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
