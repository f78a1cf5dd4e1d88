/*
 * Tests the weapon buy flow. confirmBuy marks weapon 2 for sale, funds the wallet with its
 * slot-table price plus extra gold, opens the screen on it and answers its buy dialog, tag 30,
 * with yes. One test checks the weapon and wallet after a NetworkHandler update. The other
 * disposes the screen before the updates and checks that the weapon still ends owned.
 */
package com.evvolia.zombieking.ui.weapon;

import static org.junit.Assert.assertEquals;

import com.app.cache.GameState;
import com.app.cache.state.WeaponInfo;
import com.app.cache.state.Wallet;
import com.evvolia.zombieking.main.MainGame;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.game.core.slots.shop.data.ChargeData;

import network.NetworkHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuWeaponScreenTest {
	@After
	public void releasePages() {
		PageHandler.releaseShared();
	}

	/** A new player with the price of weapon 2 plus extraGold confirms its buy dialog. */
	private MainMenuWeaponScreen confirmBuy(WeaponInfo weapon, int extraGold) {
		weapon.setType(WeaponInfo.FOR_SALE);
		// The cost is read from slot table 2, row 0, matching getByIndex(2) in both tests. With
		// extraGold 5 the wallet should end at 5.
		int price = ChargeData.getSlotTable(2).getCostAmount(0);
		GameState.getInstance().getWallet().add(Wallet.GOLD, price + extraGold);
		// The handler is built with a null activity. setInstance shares it, and releasePages
		// clears it after each test.
		PageHandler hud = new PageHandler(0, 0, 1280, 800, null, new MainGame());
		hud.setInstance(hud);
		MainMenuWeaponScreen screen = new MainMenuWeaponScreen(0, 0, 1280, 800);
		screen.setWeapon(weapon.getId());

		ListPanel dialog = new ListPanel(0, 0, 1280, 800, null);
		dialog.setTag(30);
		screen.onDialogResult(dialog, true);
		return screen;
	}

	@Test
	public void confirmingTheBuyDialogPaysAndGivesTheWeapon() {
		ChargeData.loadData();
		GameState gs = GameState.getInstance();
		gs.clear();
		WeaponInfo weapon = gs.getWeaponStore().getByIndex(2);
		confirmBuy(weapon, 5);
		NetworkHandler.getInstance().update();

		assertEquals(WeaponInfo.OWNED, weapon.getType());
		assertEquals(1, weapon.getLevel());
		assertEquals(5, gs.getGoldCount());
	}

	@Test
	public void theBuyReplyReachingAClosedScreenIsDropped() {
		ChargeData.loadData();
		GameState gs = GameState.getInstance();
		gs.clear();
		WeaponInfo weapon = gs.getWeaponStore().getByIndex(2);
		// dispose runs before any update, so the buy reply is handled after the screen is closed.
		confirmBuy(weapon, 0).dispose();
		NetworkHandler.getInstance().update();
		NetworkHandler.getInstance().update();   // the reply reaches the closed screen

		// The weapon is read back through getById, so the check uses the store's current entry.
		assertEquals(WeaponInfo.OWNED, gs.getWeaponStore().getById(weapon.getId()).getType());
	}
}
