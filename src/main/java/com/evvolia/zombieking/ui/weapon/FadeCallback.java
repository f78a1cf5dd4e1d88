package com.evvolia.zombieking.ui.weapon;

import com.app.cache.TutorialManager;
import com.app.cache.listener.DataStoreHandler;
import com.game.graphics.Gl2dDraw;
import com.game.ui.dialog.ScrollPanel;
import com.game.ui.dialog.ScrollPanelListener;

/** The guide focus of tutorial step 7 on the level-up panel: when it ends the step is done. */
class FadeCallback implements ScrollPanelListener {
	final MainMenuWeaponScreen owner;

	FadeCallback(MainMenuWeaponScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onFinished(ScrollPanel panel) {
		TutorialManager.getInstance().nextStep();
		DataStoreHandler.getInstance().save(null);
	}

	@Override
	public void beforeDraw(ScrollPanel panel, Gl2dDraw drawer) {
		drawer.setClip(-500.0f, -500.0f, 2280.0f, 1800.0f);
	}

	@Override
	public void afterDraw(ScrollPanel panel, Gl2dDraw drawer) {
		drawer.resetViewport();
	}
}
