/*
 * Main-thread runnable that builds and shows the OK/cancel dialog. It stores it in owner.dialog
 * and attaches touch listeners to the OK, cancel and learn buttons, plus a key listener. Those
 * listeners report through owner.listener.
 */
package com.evvolia.zombieking.main.gdpr;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RelativeLayout;

import com.xiribom.gnikeibmoz.R;

class ShowOkCancelDialogTask implements Runnable
{
	final GdprDialog owner;
	ShowOkCancelDialogTask( GdprDialog owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.dialog = new Dialog( GdprDialog.currentActivity ); 
		owner.dialog.requestWindowFeature( Window.FEATURE_NO_TITLE ); 
		owner.dialog.setContentView( R.layout.layout_dialog_gdpr_ok_cancel ); 
		
		// 배경 투명
		owner.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The dialog is not cancelable, so back and outside touches do not close it by themselves;
		// the key listener decides what back does.
		owner.dialog.setCancelable( false );
		owner.dialog.show(); 

		// button.
		RelativeLayout btn = (RelativeLayout)owner.dialog.findViewById( R.id.Button_Ok );
		// Buttons are looked up after show(), from the content set above; a layout without one of
		// these ids leaves that button unwired.
		if ( btn != null )
			btn.setOnTouchListener( new OkCancelDialogOkTouch( this ) );

		btn = (RelativeLayout)owner.dialog.findViewById( R.id.Button_Cancel );
		if ( btn != null )
			btn.setOnTouchListener( new OkCancelDialogCancelTouch( this ) );

		btn = (RelativeLayout)owner.dialog.findViewById( R.id.Button_Learn );
		if ( btn != null )
			btn.setOnTouchListener( new OkCancelDialogLearnTouch( this ) );
		
		// Key Event
		owner.dialog.setOnKeyListener( new OkCancelDialogKeyListener( this ) );
	}
}
