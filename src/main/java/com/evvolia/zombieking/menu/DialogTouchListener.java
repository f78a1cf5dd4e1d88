/*
 * Closes the input dialog when its left button is pressed, marks the close with dismissReason 1
 * and hides the keyboard first; DialogDismissListener then reports the text.
 */
package com.evvolia.zombieking.menu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DialogTouchListener implements View.OnTouchListener {
    final InputDialogHandler owner;
    
    DialogTouchListener(InputDialogHandler owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Set before dismiss so that DialogDismissListener reads 1 rather than the 0 set by
            // InputDialogHelper.show.
            InputDialogHelper.dismissReason = 1;
            if(InputDialogHelper.context != null && InputDialogHelper.dialog != null) {
                InputMethodManager imm = (InputMethodManager)InputDialogHelper.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(InputDialogHelper.view.getWindowToken(), 0);
            }
            if(InputDialogHelper.dialog != null)
                InputDialogHelper.dialog.dismiss();
            break;
            
        default:
            break;
        }
        
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
