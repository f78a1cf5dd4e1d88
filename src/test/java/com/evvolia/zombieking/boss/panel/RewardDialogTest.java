/*
 * Gives a cleared state 15 diamonds and a boss cooling down after one attack, then answers a
 * ListPanel tagged 4 with true on a RewardDialog. The skip should leave 5 diamonds and end the
 * cooldown.
 */
package com.evvolia.zombieking.boss.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.cache.GameState;
import com.app.cache.state.BossStatus;
import com.app.cache.state.Wallet;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.ListPanel;

import network.NetworkHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {
	@After
	public void releasePages() {
		// Releases the pages this test installed through setInstance, so the next test's
		// PageHandler starts without them.
		PageHandler.releaseShared();
	}

	@Test
	public void payingToSkipTheCooldownTakesTenDiamonds() {
		PageHandler hud = new PageHandler(0, 0, 1280, 800, null, new MainGame());
		hud.setInstance(hud);
		GameState gs = GameState.getInstance();
		gs.clear();
		gs.getWallet().add(Wallet.DIAMOND, 15);
		BossStatus boss = gs.getBossStatus();
		long now = System.currentTimeMillis();
		boss.appear(100, 3, now, 3600000L);
		boss.attack(10, now, 600000L);
		RewardDialog dialog = new RewardDialog(0, 0, 1280, 800);

		ListPanel confirm = new ListPanel(0, 0, 1280, 800, null);
		confirm.setTag(4);
		dialog.onDialogResult(confirm, true);
		// The diamonds and the cooldown are checked only after one update of the network handler.
		NetworkHandler.getInstance().update();

		assertEquals(5, gs.getDiamondCount());
		assertFalse(boss.isCoolingDown(System.currentTimeMillis()));
	}
}
