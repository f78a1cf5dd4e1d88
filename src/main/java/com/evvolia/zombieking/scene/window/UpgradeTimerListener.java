/*
 * Reacts when UpgradeWindow's timer effect ends. For timer id 37 it removes the full-screen scene
 * tagged 36 and adds a message box with tutorial text. The box is tagged 34, the same number as
 * UpgradeWindow's popupTag.
 */
package com.evvolia.zombieking.scene.window;

import com.app.ui.Logger;
import com.game.main.common.StatsUtil;
import com.game.engine.Effect;
import com.game.engine.EffectListener;
import com.game.ui.dialog.MessageBox;

class UpgradeTimerListener implements EffectListener {
	final UpgradeWindow window;
	
	UpgradeTimerListener(UpgradeWindow window){
		this.window = window;
	}
	
	@Override
	public void onEffectEnd(Effect eff, int timerId) {
		Logger.log("TEST", "timerid = " + timerId);
		
		switch( timerId ){
		case 37:
			if( window.getChildByTag(36) != null ) {
				window.getChildByTag(36).dispose();
			}
			MessageBox dlg = new MessageBox(0xFFFFFF, 36, 100, 1.5f, new UpgradeAnimationCallbacks(this));
			dlg.enqueueMessage(StatsUtil.getText(22, 5));
			// Added as a retained child and tagged 34, so UpgradeWindow.onDialogResult can find
			// and dispose it when the tutorial is skipped.
			window.addRetainedChild(dlg);
			dlg.setDepth(100.0f);
			dlg.setTag(34);
			
			break;
		}
	}
}
