/*
 * Message-box callbacks for the tutorial text that UpgradeTimerListener opens. Drawing is
 * bracketed by ViewportUtils.beginFrame before and fitToScreen after. Dismissing the box advances
 * the tutorial one step and then saves through DataStoreHandler.
 */
package com.evvolia.zombieking.scene.window;

import com.app.ui.ViewportUtils;
import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.MessageBox;
import com.game.ui.dialog.MessageListener;

class UpgradeAnimationCallbacks implements MessageListener {
	
	final UpgradeTimerListener timer;
	
	UpgradeAnimationCallbacks(UpgradeTimerListener timer){
		this.timer = timer;
	}
	
	@Override
	public void onBeforeDraw(MessageBox dlg, Gl2dDraw g2d) {
		ViewportUtils.beginFrame(g2d);
	}

	@Override
	public void onAfterDraw(MessageBox dlg, Gl2dDraw g2d) {
		ViewportUtils.fitToScreen(g2d);
	}

	@Override
	public void onDismiss(MessageBox dlg) {
		TutorialManager.getInstance().nextStep();
		
		DataStoreHandler.getInstance().save(null);
	}
}
