package com.evvolia.zombieking.scene.window.frame;

import android.app.Activity;

import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.game.main.common.StatsUtil;

/** The quit question the back key asks on the menu (request 10063): yes leaves the game. */
public class FramePanel extends ListPanel {

	public FramePanel(int x, int y, int width, int height) {
		super(x, y, width, height, null);
		setMessage(StatsUtil.getText(6, 38), 48, 0x5ED8DB, 25, null);
	}

	@Override
	protected void answer(boolean yes) {
		if (yes && PageHandler.getInstance() != null) {
			Activity activity = PageHandler.getInstance().getActivity();
			activity.runOnUiThread(activity::finish);
		}
		dispose();
	}
}
