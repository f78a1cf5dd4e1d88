/*
 * Stores the text returned by the input dialog in NameInputScreen and redraws the field, ignoring
 * the dismiss reason.
 */
package com.evvolia.zombieking.menu;

import com.app.ui.Logger;

class NameInputCallback implements InputResultListener {
    final NameInputScreen owner;
    
    NameInputCallback(NameInputScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void onInput(String text, int dismissReason) {
    	Logger.log("TEST", "text = " + text);
        owner.inputText = text;
        owner.refreshText();
    }
}
