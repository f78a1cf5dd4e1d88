package com.evvolia.zombieking.ui.modeselect;

import com.app.ui.ViewportUtils;
import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.listener.SaveCallback;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.MessageBox;
import com.engine.kit.ui.dialog.MessageBoxListener;

/**
 * Ends the PvP guide shown in buildMenu(3). Once the guide is marked as seen and saved, later
 * builds schedule the PvP reward timer instead of showing the guide again.
 */
class StartPvpListener implements MessageBoxListener {

	private final ModeSelectMenu menu;

	StartPvpListener(ModeSelectMenu modeSelectMenu) {
		menu = modeSelectMenu;
	}

	@Override
	public void onDrawBegin(MessageBox mb, Gl2dDraw gl) {
		
		ViewportUtils.beginFrame(gl);
	}

	@Override
	public void onDrawEnd(MessageBox mb, Gl2dDraw gl) {
		
		ViewportUtils.fitToScreen(gl);
	}

	@Override
	public void onFinished(MessageBox mb) {
		
		TutorialManager curMoney = TutorialManager.getInstance();
					
		curMoney.setPvpGuideShown(true);
		DataStoreHandler.getInstance().save((SaveCallback) null);
	}
}
