/*
 * Told about a request's window once it is built and attached.
 */
package com.evvolia.zombieking.popup;

import com.game.data.DataRecord;
import com.game.engine.Actor;

public interface PopupWindowListener {
	void onWindowOpen(Actor window, int window_id, DataRecord data);
}
