/*
 * Main-thread runnable that builds and shows the OK-only consent dialog used by showIfNeeded. It
 * stores the dialog in owner.dialog. It wires only OK and learn, with no cancel button, so back is
 * the only way to refuse.
 */
package com.evvolia.zombieking.main.gdpr;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.RelativeLayout;

import com.xiribom.gnikeibmoz.R;

class ShowOkDialogTask implements Runnable
{
	final GdprDialog owner;
	ShowOkDialogTask( GdprDialog owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.dialog = new Dialog( GdprDialog.currentActivity ); 
		owner.dialog.requestWindowFeature( Window.FEATURE_NO_TITLE ); 
		owner.dialog.setContentView( R.layout.layout_dialog_gdpr_ok ); 
		
		// 배경 투명
		owner.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Not cancelable, so the back key reaches OkDialogKeyListener, which declines consent.
		owner.dialog.setCancelable( false );
		owner.dialog.show(); 

		// buttons
		RelativeLayout btn = (RelativeLayout)owner.dialog.findViewById( R.id.Button_Ok );
		if ( btn != null )
			btn.setOnTouchListener( new OkDialogOkTouch( this ) );

		btn = (RelativeLayout)owner.dialog.findViewById( R.id.Button_Learn );
		if ( btn != null )
			btn.setOnTouchListener( new OkDialogLearnTouch( this ) );
		
		// Key Event
		owner.dialog.setOnKeyListener( new OkDialogKeyListener( this ) );
	}
}
