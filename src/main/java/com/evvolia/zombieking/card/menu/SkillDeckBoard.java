/*
 * Lays out DECK_SIZE card cells side by side, centred in the board's width. Each cell shows the
 * card whose CardManager deck slot matches it; deck slots there are 1-based. A tap reports the
 * 0-based slot to CardDeckListener.onCardDeckOpen. If no listener is set, the tap does nothing.
 */
package com.evvolia.zombieking.card.menu;

import com.app.cache.GameState;
import com.app.cache.state.CardInfo;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.engine.Actor;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;

/** The deck: DECK_SIZE slots with the cards taken into battle; a tap opens the slot's choice. */
public class SkillDeckBoard extends Actor implements ClickListener {
	public static final int DECK_SIZE = 3;

	private CardDeckListener listener;
	private int slotIndex;

	public SkillDeckBoard(int x, int y, int w, int h) {
		super(x, y, w, h);
		// Centres the row of cells. Example: w = 1000 gives left = (1000 - 780 - 80) / 2 = 70, so
		// the cells start at x 70, 370 and 670.
		int cw = 260, gap = 40, left = (w - DECK_SIZE * cw - (DECK_SIZE - 1) * gap) / 2;
		for (int slot = 0; slot < DECK_SIZE; slot++) {
			CardInfo card = cardIn(slot + 1);
			Scene cell = new Scene(left + slot * (cw + gap), 80, cw, 360);
			cell.addSprite(GameAssets.sprites[card != null ? 50 : 51], 0, 0xFF);
			if (card != null) {
				cell.addText(SkillCardBookBoard.getCardName(card.getId()), cw / 2, 150, 48, 0xFFFFFF, 25);
				cell.addText(StatsUtil.getText(5, 0) + card.getLevel(), cw / 2, 200, 48, 0xE1CD45, 25);
			}
			// The tag is the 1-based deck slot, and onClick subtracts 1 to get the index it passes
			// on.
			cell.setTag(slot + 1);
			cell.setMode(1, 1.1f);
			cell.setClickListener(this);
			addChild(cell);
		}
	}

	/** The card in deck slot (1-based), or null. */
	static CardInfo cardIn(int slot) {
		com.app.cache.state.CardManager cards = GameState.getInstance().getCardManager();
		for (int i = 0; i < cards.getCount(); i++) {
			// Returns the first card in CardManager order that holds the slot. If two cards claim
			// the same slot, only the lower index shows.
			if (cards.getDeckSlot(i) == slot) return cards.getCard(i);
		}
		return null;
	}

	public void setListener(CardDeckListener listener) {
		this.listener = listener;
	}

	public void setSlotIndex(int slotIndex) {
		this.slotIndex = slotIndex;
	}

	@Override
	public void onClick(Scene item) {
		if (listener != null) listener.onCardDeckOpen(item.getTag() - 1);
	}
}
