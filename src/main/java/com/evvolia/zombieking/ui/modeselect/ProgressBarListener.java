/*
 * Callbacks for the tutorial ScrollPanel that ModeSelectMenu shows in claimReward. When the panel
 * finishes, the tutorial moves to its next step and the data store is saved; each draw runs inside
 * a widened clip that is reset afterwards.
 */
package com.evvolia.zombieking.ui.modeselect;

import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.ScrollPanel;
import com.game.ui.dialog.ScrollPanelListener;

class ProgressBarListener implements ScrollPanelListener {
	
	private final ModeSelectMenu menu;

	ProgressBarListener(ModeSelectMenu modeSelectMenu) {
		menu = modeSelectMenu;
	}

	@Override
	public void onFinished(ScrollPanel gp) { 
		TutorialManager.getInstance().nextStep();			
		DataStoreHandler.getInstance().save(null);					
	}

	@Override
	public void beforeDraw(ScrollPanel gp, Gl2dDraw gl) {
		
		// The clip extends 500 past every side of a 1280 by 800 area: 1280 + 1000 = 2280 and 800 +
		// 1000 = 1800.
		gl.setClip(-500.0f, -500.0f, 2280.0f, 1800.0f);
	}

	@Override
	public void afterDraw(ScrollPanel gp, Gl2dDraw gl) {
		
		gl.resetViewport();
	}						
}
