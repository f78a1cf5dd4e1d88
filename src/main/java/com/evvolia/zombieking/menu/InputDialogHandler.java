/*
 * Builds and shows the native text-input dialog on the looper this handler was created for, using
 * the context stored in InputDialogHelper. It inflates the dialog layout, fills the edit field
 * with any initial text, schedules KeyboardShowHandler to raise the keyboard 100 ms later, and
 * wires DialogDismissListener and DialogTouchListener, which report and close through the same
 * static fields.
 */
package com.evvolia.zombieking.menu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiribom.gnikeibmoz.R;

class InputDialogHandler extends Handler {
	private final String message;
	private final String textColor;
    private final String initialText;
    
	InputDialogHandler(Looper looper, String initText, String info, String textColor) {
		super(looper);
        this.initialText = initText;
		this.message = info;
		this.textColor = textColor;
	}

	@Override
	public void handleMessage(Message msg) {
		InputDialogHelper.dialog = new Dialog(InputDialogHelper.context);
		InputDialogHelper.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) InputDialogHelper.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		InputDialogHelper.view = inflater.inflate(R.layout.layout_dialog_input, null);
		InputDialogHelper.dialog.setContentView(InputDialogHelper.view);        
		InputDialogHelper.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		InputDialogHelper.dialog.setCanceledOnTouchOutside(false);
        
        // The keyboard request is delayed so that it arrives after show() below has put the dialog
        // on screen.
        new KeyboardShowHandler(this, Looper.getMainLooper()).sendEmptyMessageDelayed(0, 100);
        
        if(initialText != null) {
            EditText edit = (EditText)InputDialogHelper.dialog.findViewById(R.id.EditText);
            edit.setText(initialText);
            // Places the cursor after the last character of the initial text.
            edit.setSelection(initialText.length());
        }
		InputDialogHelper.dialog.show();
        InputDialogHelper.dialog.setOnDismissListener(new DialogDismissListener(this));
		
		TextView content = (TextView)InputDialogHelper.dialog.findViewById(R.id.Text);
		content.setText(message);
		// textColor must be a string that Color.parseColor accepts, such as the "#ffffff" passed
		// by NameInputScreen.
		content.setTextColor(Color.parseColor(textColor));
		
		RelativeLayout button_left = (RelativeLayout)InputDialogHelper.dialog.findViewById(R.id.Button_Left);
        button_left.setOnTouchListener(new DialogTouchListener(this));
	}
}
