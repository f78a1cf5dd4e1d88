package com.evvolia.zombieking.net;

import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.popup.PopupWindowListener;
import com.evvolia.zombieking.ui.frame.DialogEvent;
import com.evvolia.zombieking.ui.frame.DialogListener;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.game.data.DataRecord;
import com.game.engine.Actor;

/**
 * Shows a failed request's message and code in a message dialog (10048) at the given depth, and
 * goes away with the dialog.
 */
public class ErrorPopup extends Actor implements PopupWindowListener, DialogListener {
	private final String message;

	public ErrorPopup(int depth, String message, int code) {
		this.message = message + " (" + code + ")";
		PageHandler.getInstance().requestPacketFull(depth, 10048, 10048, null, this);
	}

	@Override
	public void onWindowOpen(Actor window, int windowId, DataRecord data) {
		if (window != null) {
			((ListPanel) window).setMessage(message, 48, 0x5ED8DB, 25, null);
			((ListPanel) window).setDialogListener(this);
		}
	}

	@Override
	public void onDialogResult(DialogEvent event, boolean yes) {
		event.dispose();
		dispose();
	}
}
