/*
 * Message-box listener bound to a GiftWindow. Before each draw of the box it calls
 * ViewportUtils.beginFrame on the drawer, and after the draw it calls fitToScreen. On dismissal it
 * calls nextStep on the TutorialManager singleton and then save(null) on the DataStoreHandler
 * singleton.
 */
package com.evvolia.zombieking.gift;

import com.app.ui.ViewportUtils;
import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.MessageBox;
import com.game.ui.dialog.MessageListener;

class BackgroundLoadCallback implements MessageListener {
	final GiftWindow owner;

	BackgroundLoadCallback(GiftWindow parent) {
		owner = parent;
	}

	@Override
	public void onBeforeDraw(MessageBox dialog,
			Gl2dDraw drawer) {
		ViewportUtils.beginFrame(drawer);
	}

	@Override
	public void onAfterDraw(MessageBox dialog,
			Gl2dDraw drawer) {
		ViewportUtils.fitToScreen(drawer);
	}

	@Override
	public void onDismiss(MessageBox dialog) {
		// The step advance comes before the save, so any save made here follows the advance.
		TutorialManager.getInstance().nextStep();
		DataStoreHandler.getInstance().save(null);
	}
}
