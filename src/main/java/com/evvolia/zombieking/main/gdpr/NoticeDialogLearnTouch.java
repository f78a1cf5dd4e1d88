/*
 * When the notice dialog's learn button is pressed down, it reports onLearnMore and leaves the
 * dialog open. Returning false lets the touch carry on to the view's normal handling.
 */
package com.evvolia.zombieking.main.gdpr;

import android.view.MotionEvent;
import android.view.View;

class NoticeDialogLearnTouch implements View.OnTouchListener
{

	final ShowNoticeDialogTask task;
	NoticeDialogLearnTouch( ShowNoticeDialogTask task )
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
