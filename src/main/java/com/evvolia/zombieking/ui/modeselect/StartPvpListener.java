/*
 * Listens to the PvP guide MessageBox that ModeSelectMenu builds on a first visit, wrapping its
 * drawing in viewport setup. On dismissal it marks the guide seen, sets match slot (0, 0) to 1 and
 * saves, so buildMenu skips the guide next time and onClick stops requesting the PVP_B window.
 */
package com.evvolia.zombieking.ui.modeselect;

import com.app.ui.ViewportUtils;
import com.app.cache.GameState;
import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.MessageBox;
import com.game.ui.dialog.MessageListener;

class StartPvpListener implements MessageListener {

	private final ModeSelectMenu menu;

	StartPvpListener(ModeSelectMenu modeSelectMenu) {
		menu = modeSelectMenu;
	}

	@Override
	public void onBeforeDraw(MessageBox mb, Gl2dDraw gl) {
		
		ViewportUtils.beginFrame(gl);
	}

	@Override
	public void onAfterDraw(MessageBox mb, Gl2dDraw gl) {
		
		ViewportUtils.fitToScreen(gl);
	}

	@Override
	public void onDismiss(MessageBox mb) {
		
		TutorialManager.getInstance().setPvpGuideShown(true);
		// A closed guide opens the mode's start (ModeSelectMenu asks slot (0, 0) before it).
		GameState.getInstance().getMatchInfo().getSlot(0, 0).setState(1);
		DataStoreHandler.getInstance().save(null);
	}
}
