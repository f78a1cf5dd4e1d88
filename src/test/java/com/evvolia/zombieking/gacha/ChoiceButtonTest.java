/*
 * Buys a type-2 gacha draw through NetworkHandler, reads the draw type from the reply's first int,
 * and releases a ChoiceButton set with it. The draw must leave 30 of 80 diamonds and add one
 * grade-2 card with an id from 1 to CARD_COUNT and a pending reward. It must also call the
 * completion listener.
 */
package com.evvolia.zombieking.gacha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.cache.GameState;
import com.app.cache.state.Wallet;
import com.engine.util.RandomUtil;
import com.evvolia.zombieking.card.menu.SkillCardBookBoard;
import com.evvolia.zombieking.protocol.request.BuyGachaRequest;
import com.game.core.slots.shop.data.ChargeData;
import com.game.engine.InputEvent;

import network.NetworkHandler;
import network.packet.Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoiceButtonTest {
	@Test
	public void paidDrawSpendsItsPriceAndGrantsANewCard() {
		// Charge data and the random generator are set up before any purchase or draw.
		ChargeData.loadData();
		RandomUtil.init();
		GameState gs = GameState.getInstance();
		gs.clear();
		gs.getWallet().add(Wallet.DIAMOND, 80);
		BuyGachaRequest request = new BuyGachaRequest();
		request.setGachaType(2);
		Packet[] reply = new Packet[1];
		NetworkHandler net = NetworkHandler.getInstance();
		net.send(request, p -> reply[0] = p);
		net.update();
		net.update();
		// reply[0] stays null until the send callback runs, and it is read only after the two
		// updates above.
		int type = reply[0].getMessageBuffer().getInt();

		// What GachaWindow opens on reply 1029.
		ChoiceButton draw = new ChoiceButton(0, 0, 1280, 800);
		draw.setChoice(1, 0, type);
		boolean[] finished = new boolean[1];
		draw.setCompletionListener(b -> finished[0] = true);
		// Only the action is set, so x and y stay as the new event holds them.
		InputEvent up = new InputEvent();
		up.action = 1;
		draw.dispatchTouch(up);

		assertEquals(30, gs.getDiamondCount());
		assertEquals(1, gs.getCardManager().getCount());
		assertEquals(2, gs.getCardManager().getCard(0).getGrade());
		int id = gs.getCardManager().getCard(0).getId();
		assertTrue(id >= 1 && id <= SkillCardBookBoard.CARD_COUNT);
		assertEquals(true, gs.getCardManager().needsReward(0));
		assertEquals(true, finished[0]);
	}
}
