/*
 * Scroll-panel listener bound to a GiftWindow. Before each draw it sets the drawer's clip to the
 * fixed values -500, -500, 2280, 1800, and after the draw it resets the viewport. When the panel
 * finishes, it advances the TutorialManager one step and then calls save(null).
 */
package com.evvolia.zombieking.gift;

import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.ScrollPanel;
import com.game.ui.dialog.ScrollPanelListener;

class CameraSetupListener implements ScrollPanelListener {
	final GiftWindow owner;

	CameraSetupListener(GiftWindow parent) {
		owner = parent;
	}

	@Override
	public void onFinished(ScrollPanel panel) {
		TutorialManager.getInstance().nextStep();
		DataStoreHandler.getInstance().save(null);
	}

	@Override
	public void beforeDraw(ScrollPanel panel, Gl2dDraw drawer) {
		// The clip is set before the draw and undone by resetViewport in afterDraw, so the two
		// calls must stay paired.
		drawer.setClip(-500.0f, -500.0f, 2280.0f, 1800.0f);
	}

	@Override
	public void afterDraw(ScrollPanel panel, Gl2dDraw drawer) {
		drawer.resetViewport();
	}
}
