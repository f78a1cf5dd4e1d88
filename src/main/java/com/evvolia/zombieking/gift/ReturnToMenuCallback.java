/*
 * Message-box listener bound to a GiftWindow that brackets each draw with ViewportUtils.beginFrame
 * and fitToScreen. On dismissal it advances the TutorialManager, calls save(null), and then opens
 * the attendance window through a short-lived PopupScheduler.
 */
package com.evvolia.zombieking.gift;

import com.app.ui.ViewportUtils;
import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.MessageBox;
import com.game.ui.dialog.MessageListener;

class ReturnToMenuCallback implements MessageListener {
	final GiftWindow owner;

	ReturnToMenuCallback(GiftWindow parent) {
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
		TutorialManager.getInstance().nextStep();
		DataStoreHandler.getInstance().save(null);

		// A scheduler is built just for this call and released as soon as showAttendanceWindow
		// returns. It receives the owner through retain().
		PopupScheduler navigator = new PopupScheduler();
		navigator.showAttendanceWindow(owner.retain());
		navigator.release();
	}
}
