/*
 * Entry point for the text-input dialog: it stores the context and listener in static fields
 * shared with the handler classes, resets dismissReason to 0, and posts dialog creation to the
 * main looper.
 */
package com.evvolia.zombieking.menu;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

public class InputDialogHelper {
	static InputResultListener resultListener;
	static Context context;
	static Dialog dialog;
	static View view;
	// set to 1 when the left button closes the dialog
	static int dismissReason;

	public static void show(Context context, String info, String textColor, String initText, InputResultListener listener) {
		InputDialogHelper.context = context;
		InputDialogHelper.resultListener = listener;
		InputDialogHelper.dismissReason = 0;
		
		new InputDialogHandler(Looper.getMainLooper(), initText, info, textColor).sendEmptyMessageDelayed(0, 0);
	}
}
