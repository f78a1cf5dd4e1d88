/*
 * Runnable posted to the main thread that builds and shows the notice dialog for its owning
 * GdprDialog. It stores the dialog in owner.dialog, which the listeners later use to dismiss it.
 * It wires the OK, cancel and learn buttons and the key listener.
 */
package com.evvolia.zombieking.main.gdpr;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RelativeLayout;

import com.xiribom.gnikeibmoz.R;

class ShowNoticeDialogTask implements Runnable
{
	final GdprDialog owner;
	ShowNoticeDialogTask( GdprDialog owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		// currentActivity is read when the task runs, not when it was posted, so a GdprDialog
		// constructed in between decides the host activity.
		owner.dialog = new Dialog( GdprDialog.currentActivity ); 
		owner.dialog.requestWindowFeature( Window.FEATURE_NO_TITLE ); 
		owner.dialog.setContentView( R.layout.layout_dialog_gdpr_notice ); 
		
		// 배경 투명
		owner.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Because the dialog is not cancelable, back does not close it by itself; the key listener
		// set below handles it.
		owner.dialog.setCancelable( false );
		owner.dialog.show(); 

		// button.
		RelativeLayout btn = (RelativeLayout)owner.dialog.findViewById( R.id.Button_Ok );
		if ( btn != null )
			btn.setOnTouchListener( new NoticeDialogOkTouch( this ) );

		btn = (RelativeLayout)owner.dialog.findViewById( R.id.Button_Cancel );
		if ( btn != null )
			btn.setOnTouchListener( new NoticeDialogCancelTouch( this ) );

		btn = (RelativeLayout)owner.dialog.findViewById( R.id.Button_Learn );
		if ( btn != null )
			btn.setOnTouchListener( new NoticeDialogLearnTouch( this ) );
		
		// Key Event
		owner.dialog.setOnKeyListener( new NoticeDialogKeyListener( this ) );
	}
}
