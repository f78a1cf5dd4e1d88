/*
 * Shows owned cards as rows in two passes over CardManager. The first pass takes cards in a deck
 * slot, the second takes the rest, and each pass keeps CardManager order. A tap asks PageHandler
 * for the level-up popup with this board as the listener. onWindowOpen then maps the window id
 * back to the card and opens the popup on its skill.
 */
package com.evvolia.zombieking.card.menu;

import com.app.cache.GameState;
import com.app.cache.state.CardInfo;
import com.app.cache.state.CardManager;
import com.app.ui.scroll.ScrollList;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.levelup.LevelUpPopup;
import com.evvolia.zombieking.page.PageHandler;
import com.evvolia.zombieking.popup.PopupWindowListener;
import com.game.data.DataRecord;
import com.game.engine.Actor;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;

/** The cards owned with their levels, deck cards first; a tap opens the card's level-up popup. */
public class SkillUpgradeBoard extends Actor implements ClickListener, PopupWindowListener {
	private int slotIndex;

	public SkillUpgradeBoard(int x, int y, int w, int h) {
		super(x, y, w, h);
		ScrollList list = new ScrollList(100, 30, w - 220, h - 170, 1);
		list.setItemSize(900, 100);
		list.setPadding(10, 10, 10, 10);
		list.setSpacing(0, 10);
		addChild(list);
		CardManager cards = GameState.getInstance().getCardManager();
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < cards.getCount(); i++) {
				// In pass 0 this skips cards outside the deck, and in pass 1 it skips deck cards.
				// Example: A (slot 0), B (slot 2), C (slot 1) are listed as B, C, A.
				if ((cards.getDeckSlot(i) > 0) != (pass == 0)) continue;
				CardInfo c = cards.getCard(i);
				Scene row = new Scene(0, 0, 900, 100);
				row.addSprite(GameAssets.popupImages[25], 0, 0xFF);
				row.addText(SkillCardBookBoard.getCardName(c.getId()), 30, 50, 17, 0xFFFFFF, 25);
				row.addText(StatsUtil.getText(5, 0) + c.getLevel(), 600, 50, 17, 0xE1CD45, 25);
				// The tag holds the CardManager index + 1, not the row position, so the reordering
				// above does not change which card a row refers to.
				row.setTag(i + 1);
				row.setClickListener(this);
				list.addItem(row);
			}
		}
	}

	public void setSlotIndex(int slotIndex) {
		this.slotIndex = slotIndex;
	}

	@Override
	public void onClick(Scene item) {
		// The tapped row's tag (card index + 1) goes into the request, and slotIndex + 1 is the
		// first argument.
		PageHandler.getInstance().requestPacketFull(slotIndex + 1, 10081, item.getTag(), null, this);
	}

	/** The popup shows the skill of the card tapped (window id = card index + 1). */
	@Override
	public void onWindowOpen(Actor window, int windowId, DataRecord data) {
		// Subtracts 1 from windowId to undo the + 1 in the tag. If the window or the card is null,
		// no popup content is opened.
		CardInfo card = GameState.getInstance().getCardManager().getCard(windowId - 1);
		if (window != null && card != null) {
			((LevelUpPopup) window).open(card.getSkillId(), false);
		}
	}
}
