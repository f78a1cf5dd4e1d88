/*
 * Forces the soft keyboard open for the dialog's edit field; InputDialogHandler sends this handler
 * a delayed message after building the dialog.
 */
package com.evvolia.zombieking.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.xiribom.gnikeibmoz.R;

class KeyboardShowHandler extends Handler {
    final InputDialogHandler owner;
    
    KeyboardShowHandler(InputDialogHandler owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
        // Reads the static dialog and context, so it relies on DialogDismissListener not having
        // cleared them yet.
        EditText edit = (EditText)InputDialogHelper.dialog.findViewById(R.id.EditText);
        InputMethodManager imm = (InputMethodManager)InputDialogHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }
}
