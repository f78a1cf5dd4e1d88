/*
 * Runs however the input dialog closes: it hides the soft keyboard, hands the typed text and the
 * recorded dismiss reason to the registered InputResultListener, then clears the static dialog
 * state shared through InputDialogHelper.
 */
package com.evvolia.zombieking.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.xiribom.gnikeibmoz.R;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final InputDialogHandler owner;
    
    DialogDismissListener(InputDialogHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden only while both context and dialog are still set.
        if(InputDialogHelper.context != null && InputDialogHelper.dialog != null) {
            InputMethodManager imm = (InputMethodManager)InputDialogHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(InputDialogHelper.view.getWindowToken(), 0);
        }
        
        // The text is read from the dialog before the static fields are cleared below, so this
        // step must stay ahead of them.
        if(InputDialogHelper.resultListener != null) {
            EditText edit = (EditText)InputDialogHelper.dialog.findViewById(R.id.EditText);
            InputDialogHelper.resultListener.onInput(edit.getText().toString(), InputDialogHelper.dismissReason);
        }
        
        // clear up
        InputDialogHelper.dialog = null;
        InputDialogHelper.view = null;
        InputDialogHelper.context = null;
        InputDialogHelper.resultListener = null;
    }
}
