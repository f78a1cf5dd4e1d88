/*
 * Copies plain text from the system clipboard into the owning NameInputScreen's inputText and
 * redraws the input field. NameInputScreen posts this task to the main looper when its paste
 * button is clicked, so the clipboard is read on the main thread.
 */
package com.evvolia.zombieking.menu;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

class ClipboardPasteTask implements Runnable {
    final NameInputScreen owner;
    
    ClipboardPasteTask(NameInputScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        ClipboardManager clipboard = (ClipboardManager)owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Nothing changes when there is no clipboard service or no primary clip, and clips that
        // are not plain text are skipped by the MIME check below.
        if(clipboard != null && clipboard.hasPrimaryClip()) {
            ClipDescription desc = clipboard.getPrimaryClipDescription();
            if(desc.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData clipData = clipboard.getPrimaryClip();
                ClipData.Item element = clipData.getItemAt(0);
                String text = "";
                if(element != null && element.getText() != null)
                    text = element.getText().toString();
                int length = text != null ? text.length() : 0;
                // Pasted text is cut to its first 16 characters, so a 20-character code keeps
                // characters 0 to 15.
                if(length > 16) {
                    text = text.substring(0, 16);
                }
                if(owner.inputText != null) {
                    owner.inputText = null;
                }
                owner.inputText = text;
                owner.refreshText();
            }
        }
    }
}
