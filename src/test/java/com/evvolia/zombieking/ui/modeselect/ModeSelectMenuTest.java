/*
 * Checks that a yes on the stage purchase dialog, tag 33, for stage 12 takes 2000 of the 5000 gold
 * and raises the stage's grade from 0 to 1 once NetworkHandler has run an update.
 */
package com.evvolia.zombieking.ui.modeselect;

import static org.junit.Assert.assertEquals;

import com.app.cache.GameState;
import com.app.cache.state.Wallet;
import com.evvolia.zombieking.ui.frame.ListPanel;

import network.NetworkHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModeSelectMenuTest {
	@Test
	public void confirmingAStageBuyPaysTheAreaPriceAndRaisesItsGrade() {
		GameState gs = GameState.getInstance();
		gs.clear();
		gs.getWallet().add(Wallet.GOLD, 5000);
		ModeSelectMenu menu = new ModeSelectMenu(0, 0, 1280, 800);
		menu.onStepStarted(12);

		ListPanel dialog = new ListPanel(0, 0, 1280, 800, null);
		dialog.setTag(33);
		// The dialog is built here and passed straight to onDialogResult with true, so no tap or
		// popup is involved.
		menu.onDialogResult(dialog, true);
		NetworkHandler.getInstance().update();

		// Stage 12 is in area 1 and not cleared: grade 0 of area 1 costs 2000 gold.
		assertEquals(1, gs.getStageRecord().getGrade(12));
		assertEquals(3000, gs.getGoldCount());
	}
}
