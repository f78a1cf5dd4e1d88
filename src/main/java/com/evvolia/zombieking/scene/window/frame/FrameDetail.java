/*
 * Sets the sign-in question text when built; answer starts the sign-in only on yes and when a
 * GameHelperHandler instance exists, then closes the panel either way.
 */
package com.evvolia.zombieking.scene.window.frame;

import app.client.GameHelperHandler;
import com.app.ui.DrawOptions;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.game.main.common.StatsUtil;

/** PvP needs a signed-in player (request 10075): yes starts the sign-in. */
public class FrameDetail extends ListPanel {

	public FrameDetail(int x, int y, int width, int height, DrawOptions options) {
		super(x, y, width, height, options);
		setMessage(StatsUtil.getText(22, 16), 48, 0x5ED8DB, 25, null);
	}

	@Override
	protected void answer(boolean yes) {
		GameHelperHandler games = GameHelperHandler.peekInstance();
		if (yes && games != null) {
			games.signIn(null);
		}
		dispose();
	}
}
