/*
 * Builds a five-across scrolling grid with one cell for each card id from 1 to CARD_COUNT, whether
 * owned or not. For each id it scans every owned card in CardManager and keeps the highest level,
 * so several copies of one id share a single cell. A level of 0 means the id is not owned; such a
 * cell gets sprite 51 at alpha 0x60 and no level line.
 */
package com.evvolia.zombieking.card.menu;

import com.app.cache.GameState;
import com.app.cache.state.CardInfo;
import com.app.cache.state.CardManager;
import com.app.ui.scroll.ScrollList;
import com.c.a.widget.Scene;
import com.game.engine.Actor;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;

/** The card book: every skill card, the ones owned shown with their best level. */
public class SkillCardBookBoard extends Actor {
	/** Skill card ids run 1 to CARD_COUNT. */
	public static final int CARD_COUNT = 20;

	private int slotIndex;

	public static String getCardName(int id) {
		return StatsUtil.getText(13, 0) + " " + id;
	}

	public SkillCardBookBoard(int x, int y, int w, int h) {
		super(x, y, w, h);
		ScrollList list = new ScrollList(100, 30, w - 220, h - 170, 1);
		list.setItemSize(180, 120);
		list.setPadding(10, 10, 10, 10);
		list.setSpacing(10, 10);
		list.setLayout(1, 5, 1);
		addChild(list);
		CardManager cards = GameState.getInstance().getCardManager();
		// Example: owned cards with id 4 at levels 2 and 5 give id 4 a single cell showing level
		// 5, and an id with no owned card stays at level 0.
		for (int id = 1; id <= CARD_COUNT; id++) {
			int level = 0;
			for (int i = 0; i < cards.getCount(); i++) {
				CardInfo c = cards.getCard(i);
				if (c.getId() == id) level = Math.max(level, c.getLevel());
			}
			Scene cell = new Scene(0, 0, 180, 120);
			// Owned ids (level above 0) get sprite 50 at full alpha, and unowned ids get sprite 51
			// at alpha 0x60.
			cell.addSprite(GameAssets.sprites[level > 0 ? 50 : 51], 0, level > 0 ? 0xFF : 0x60);
			cell.addText(getCardName(id), 90, 40, 48, 0xFFFFFF, 22);
			if (level > 0) cell.addText(StatsUtil.getText(5, 0) + level, 90, 80, 48, 0xE1CD45, 22);
			list.addItem(cell);
		}
	}

	public void setSlotIndex(int slotIndex) {
		this.slotIndex = slotIndex;
	}
}
