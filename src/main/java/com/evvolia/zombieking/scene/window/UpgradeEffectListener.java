/*
 * Callbacks for the ScrollPanel that UpgradeWindow opens at tutorial step 10. Finishing advances
 * the tutorial and saves; drawing widens the clip first and resets the viewport afterwards.
 */
package com.evvolia.zombieking.scene.window;

import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.ScrollPanel;
import com.game.ui.dialog.ScrollPanelListener;

class UpgradeEffectListener implements ScrollPanelListener {
    
	final UpgradeWindow window;
	
	UpgradeEffectListener(UpgradeWindow window){
		this.window = window;
	}
	
	@Override
	public void onFinished(ScrollPanel dlg) {
		TutorialManager.getInstance().nextStep();

		DataStoreHandler.getInstance().save(null);
	}

	@Override
    public void beforeDraw(ScrollPanel dlg, final Gl2dDraw g2d) {
        // Clips from (-500, -500) to (1780, 1300), so content drawn outside a 1280x800 screen area
        // is not cut off.
        g2d.setClip(-500.0f, -500.0f, 2280.0f, 1800.0f);
    }

    @Override
    public void afterDraw( ScrollPanel dlg, final Gl2dDraw g2d) {
        g2d.resetViewport();
    }
}
