/*
 * Adds cards 3 and 7, fills deck slot 0 with setDeckSlot(0, 1), and clicks a Scene tagged 2 on a
 * board for slot 0. The deck must still hold one card, now card 7, so the choice replaced the old
 * card.
 */
package com.evvolia.zombieking.card.menu;

import static org.junit.Assert.assertEquals;

import com.app.cache.GameState;
import com.app.cache.state.CardManager;
import com.c.a.widget.Scene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkillDetailBoardTest {
	@Test
	public void choosingACardForASlotTakesTheSlotsOldCardOut() {
		GameState gs = GameState.getInstance();
		gs.clear();
		CardManager cards = gs.getCardManager();
		cards.add(3, 1, 1, 1, 3, 0, 0);
		cards.add(7, 1, 1, 1, 7, 0, 0);
		cards.setDeckSlot(0, 1);
		SkillDetailBoard board = new SkillDetailBoard(0, 0, 1250, 600, 0);

		Scene second = new Scene(0, 0, 1, 1);
		second.setTag(2);
		board.onClick(second);

		assertEquals(1, cards.getDeckSize());
		assertEquals(7, cards.getDeckCard(0).getId());
	}
}
