/*
 * Lists every owned card for one deck slot. deckSlot is 0-based here and stored in CardManager as
 * deckSlot + 1. The card now in that slot is drawn with sprite 52. A tap clears the slot from
 * every card holding it, gives the slot to the tapped card, saves, and rebuilds the list so the
 * highlight follows.
 */
package com.evvolia.zombieking.card.menu;

import com.app.cache.GameState;
import com.app.cache.listener.DataStoreHandler;
import com.app.cache.state.CardInfo;
import com.app.cache.state.CardManager;
import com.app.ui.scroll.ScrollList;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.engine.Actor;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;

/**
 * The cards owned, for one deck slot: a tap puts the card in that slot (the card there before
 * leaves the deck) and saves.
 */
public class SkillDetailBoard extends Actor implements ClickListener {
	private final int deckSlot;
	private int slotIndex;

	public SkillDetailBoard(int x, int y, int w, int h, int deckSlot) {
		super(x, y, w, h);
		this.deckSlot = deckSlot;
		build();
	}

	private void build() {
		// Drops the previous list first, so each rebuild after a tap replaces the old list instead
		// of stacking a second one on top.
		disposeChildren();
		ScrollList list = new ScrollList(100, 30, getWidth() - 220, getHeight() - 170, 1);
		list.setItemSize(180, 120);
		list.setPadding(10, 10, 10, 10);
		list.setSpacing(10, 10);
		list.setLayout(1, 5, 1);
		addChild(list);
		CardManager cards = GameState.getInstance().getCardManager();
		for (int i = 0; i < cards.getCount(); i++) {
			CardInfo c = cards.getCard(i);
			boolean here = cards.getDeckSlot(i) == deckSlot + 1;
			Scene cell = new Scene(0, 0, 180, 120);
			cell.addSprite(GameAssets.sprites[here ? 52 : 50], 0, 0xFF);
			cell.addText(SkillCardBookBoard.getCardName(c.getId()), 90, 40, 48, 0xFFFFFF, 22);
			cell.addText(StatsUtil.getText(5, 0) + c.getLevel(), 90, 80, 48, 0xE1CD45, 22);
			// The tag is the CardManager index + 1, and onClick subtracts 1 to turn it back into
			// the index.
			cell.setTag(i + 1);
			cell.setClickListener(this);
			list.addItem(cell);
		}
	}

	public void setSlotIndex(int slotIndex) {
		this.slotIndex = slotIndex;
	}

	@Override
	public void onClick(Scene item) {
		CardManager cards = GameState.getInstance().getCardManager();
		int index = item.getTag() - 1;
		for (int i = 0; i < cards.getCount(); i++) {
			// Clearing comes before assigning, so the slot ends with exactly one card. A tapped
			// card that sat in another slot takes the new slot number, and its old slot empties.
			// Example: a card in slot 2 tapped for deckSlot 0 moves to slot 1, and slot 2 is left
			// without it.
			if (cards.getDeckSlot(i) == deckSlot + 1) cards.setDeckSlot(i, 0);
		}
		cards.setDeckSlot(index, deckSlot + 1);
		DataStoreHandler.getInstance().save(null);
		// Rebuilds so the sprite 52 highlight moves to the newly chosen card.
		build();
	}
}
