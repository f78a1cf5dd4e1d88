/*
 * Fills a cleared mail box with reward mails, hangs a MailWindow under a root actor, and taps it
 * with GameDriver.tap, a press and a release at one point. The wallet, items and heart info then
 * show which rewards were granted, and the box shows which mails remain.
 */
package com.evvolia.zombieking.mail;

import static org.junit.Assert.assertEquals;

import com.app.cache.GameState;
import com.app.cache.state.MailBox;
import com.app.cache.state.Wallet;
import com.app.ui.scroll.ScrollList;
import com.evvolia.zombieking.main.GameDriver;
import com.game.engine.Actor;
import com.game.engine.Area;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailWindowTest {

	@Test
	public void receivingOneMailMovesItsRewardIntoTheWallet() {
		GameState gs = GameState.getInstance();
		gs.clear();
		MailBox box = gs.getMailBox();
		box.addReward(Wallet.GOLD, 500, 0, 3600000L);
		box.addReward(Wallet.DIAMOND, 30, 0, 3600000L);
		Actor root = new Actor(0, 0, 1280, 720);
		MailWindow window = new MailWindow(0, 0, 1280, 720);
		root.addChild(window);

		// the first row's receive button: 703 + 96, 12 + 37 inside the row
		Area row = ((ScrollList) window.getChildByTag(3)).getItem(0).getWorldRect();
		GameDriver.tap(root, row.x + 799, row.y + 49);

		assertEquals(500, gs.getWallet().getGold());
		assertEquals(1, box.size());
		// The untouched diamond mail moves up to index 0.
		assertEquals(Wallet.DIAMOND, box.getItem(0).getType());
	}

	@Test
	public void receiveAllGrantsEveryMailItsAmount() {
		GameState gs = GameState.getInstance();
		gs.clear();
		MailBox box = gs.getMailBox();
		box.addReward(Wallet.GOLD, 500, 0, 3600000L);
		box.addReward(Wallet.DIAMOND, 30, 0, 3600000L);
		Actor root = new Actor(0, 0, 1280, 720);
		// The tap below lands at 884, 97: half of the 193x74 button, 96 and 37, added to its
		// corner at 788, 60.
		root.addChild(new MailWindow(0, 0, 1280, 720));

		// the receive-all button at 1280 - 996 = 284 / 2 + 996 - 350, 40 + 20 (193x74)
		GameDriver.tap(root, 142 + 646 + 96, 60 + 37);

		assertEquals(500, gs.getWallet().getGold());
		assertEquals(30, gs.getWallet().getDiamonds());
		// Receive-all empties the box instead of only granting the amounts.
		assertEquals(0, box.size());
	}

	/** The daily gift's hearts (type 20) and an alarm gift's power card (type 6) are granted too. */
	@Test
	public void heartsAndPowerCardMailsGrantTheirItems() {
		GameState gs = GameState.getInstance();
		gs.clear();
		MailBox box = gs.getMailBox();
		box.addReward(20, 10, 26, 3600000L);
		box.addReward(6, 1, 9, 3600000L);
		Actor root = new Actor(0, 0, 1280, 720);
		root.addChild(new MailWindow(0, 0, 1280, 720));

		// The same receive-all point as in the test above.
		GameDriver.tap(root, 142 + 646 + 96, 60 + 37);

		// Type 20 goes to the free hearts, and type 6 goes to the item count for id 6.
		assertEquals(10, gs.getHeartInfo().getFreeHeartCount());
		assertEquals(1, gs.getItems().getCount(6));
		assertEquals(0, box.size());
	}
}
