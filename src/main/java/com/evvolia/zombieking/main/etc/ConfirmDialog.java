/*
 * Builds and shows a two-button AlertDialog and forwards the user's choice as a boolean to a
 * ResultCallback. show attaches PositiveClickListener, NegativeClickListener and BackKeyListener
 * to this instance. Each of them calls back into onPositiveClicked or onNegativeClicked, and those
 * read the listener stored by show. Touching outside the dialog does not close it.
 */
package com.evvolia.zombieking.main.etc;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

public class ConfirmDialog {
	private Activity activity = null;
	/**
	 * Package-private so BackKeyListener can dismiss it; replaced on each show call.
	 */
	AlertDialog dialog = null;
	
	private ResultCallback listener = null;
	
	/**
	 * Convenience wrapper that creates a fresh instance for every dialog; it always returns true.
	 */
	public static boolean showDialog(Activity activity, int viewId, int messageId, int gokText, int noText, ResultCallback
			listener)
	{
		return new ConfirmDialog(activity).show(viewId, messageId, gokText, noText, listener);
	}
	
	public ConfirmDialog(Activity activity) {
		this.activity = activity;
	}
	
	public boolean show(int viewId, int messageId, int positiveButtonTextId, 
			int negativeButtonTextId, ResultCallback listener) {
		
		this.listener = listener;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		View confirmView = null;
		// Passing -1 for viewId or messageId leaves out the custom view or the message.
		if (viewId != -1) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			confirmView = inflater.inflate(viewId, null);
			builder.setView(confirmView);
		}
		if (messageId != -1) {
			builder.setMessage(messageId);
		}
		
		builder.setPositiveButton(positiveButtonTextId, new PositiveClickListener(this));
		builder.setNegativeButton(negativeButtonTextId, new NegativeClickListener(this));
		
		builder.setOnKeyListener(new BackKeyListener(this));
		
		dialog = builder.create();
		// Stops outside taps from closing the dialog without any result being reported.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		return true;
	}
	
	/**
	 * listener may be null, and the choice is then dropped.
	 */
	final void onPositiveClicked() {
		if (this.listener != null) {
			this.listener.onResult(true);
		}
	}

	final void onNegativeClicked() {
		if (this.listener != null) {
			this.listener.onResult(false);
		}
	}
}
