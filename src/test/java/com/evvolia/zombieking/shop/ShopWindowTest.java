/*
 * Checks that buying a gold pack with diamonds charges its price and credits its value plus bonus
 * in gold. The test taps the second cell's price button, builds the confirm ListPanel itself with
 * tag 3 and hands it to the shop through onWindowOpen. It then taps YES and runs one
 * NetworkHandler update before reading the wallet.
 */
package com.evvolia.zombieking.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.app.cache.GameState;
import com.app.cache.state.Wallet;
import com.app.ui.scroll.ScrollList;
import com.evvolia.zombieking.main.GameDriver;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.ui.frame.ListPanel;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;
import com.game.engine.Actor;
import com.game.engine.Area;

import network.NetworkHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopWindowTest {
	@After
	public void releasePages() {
		PageHandler.releaseShared();
	}

	@Test
	public void confirmingAGoldPackPaysDiamondsForGold() {
		ChargeData.loadData();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The handler gets no game object. setInstance shares it for the shop, and releasePages
		// clears it after the test.
		PageHandler page = new PageHandler(0, 0, 1280, 720, activity, null);
		page.setInstance(page);
		GameState gs = GameState.getInstance();
		gs.clear();
		ChargeTable gold = ChargeData.getGoldPacks();
		// The wallet gets pack 1's price plus 7 diamonds, so exactly 7 must remain after the buy.
		gs.getWallet().add(Wallet.DIAMOND, gold.getPrice(1) + 7);
		Actor root = new Actor(0, 0, 1280, 720);
		ShopWindow shop = new ShopWindow(0, 0, 1280, 720, 2, false, false);
		root.addChild(shop);

		// the second cell's price button: 13 + 85, 270 + 31 inside the 196x345 cell
		Area cell = ((ScrollList) shop.getChildByTag(2)).getItem(1).getWorldRect();
		GameDriver.tap(root, cell.x + 98, cell.y + 301);
		// the popup queue opens request 10048 (tag 3) for the shop
		ListPanel confirm = new ListPanel(0, 0, 1280, 720, null);
		confirm.setTag(3);
		shop.onWindowOpen(confirm, 3, null);
		root.addChild(confirm);
		// The YES position is frame 315,145 plus button 56,316 plus half of 249x91, which is
		// 495,506.
		GameDriver.tap(root, 315 + 56 + 124, 145 + 316 + 45);
		// The assertions read the wallet only after this update.
		NetworkHandler.getInstance().update();

		assertEquals(7, gs.getDiamondCount());
		assertEquals(gold.getValue(1) + gold.getBonus(1), gs.getGoldCount());
	}
}
