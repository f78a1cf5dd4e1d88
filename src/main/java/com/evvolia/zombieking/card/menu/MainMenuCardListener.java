/*
 * Drives the card guide message box that MainMenuCard opens while the guide flag is unset: each
 * draw is wrapped by viewport setup and fit calls, and dismissal records the flag.
 */
package com.evvolia.zombieking.card.menu;

import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.MessageBox;
import com.game.ui.dialog.MessageListener;
import com.app.ui.ViewportUtils;

class MainMenuCardListener implements MessageListener {
	final MainMenuCard card;

	MainMenuCardListener(MainMenuCard card) {
		this.card = card;
	}

	@Override
	public void onBeforeDraw(MessageBox box, Gl2dDraw gl) {
		ViewportUtils.beginFrame( gl );
	}

	@Override
	public void onAfterDraw(MessageBox box, Gl2dDraw gl) {
		ViewportUtils.fitToScreen( gl );
	}

	@Override
	public void onDismiss(MessageBox box) {
		// Setting the flag before saving makes later MainMenuCard constructors skip the guide.
		TutorialManager.getInstance().setCardGuideShown(true);
		DataStoreHandler.getInstance().save( null );
	}
}
