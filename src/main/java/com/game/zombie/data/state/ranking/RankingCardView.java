/*
 * Builds a reward card from a RankingCard in its constructor: an icon chosen and sized by the
 * card's type, the item name near the bottom, and an amount line under it.
 */
package com.game.zombie.data.state.ranking;

import com.c.a.widget.Scene;
import com.game.core.model.ranking.card.RankingCard;
import com.game.main.common.GameAssets;
import com.game.main.common.ScaleTable;
import com.game.main.common.StatsUtil;

/** A reward card: the item's icon, name and amount (when it has one: RewardDialog gives 0). */
public class RankingCardView extends Scene {
	public RankingCardView(int x, int y, int w, int h, RankingCard card) {
		super(x, y, w, h);
		int t = card.getType();
		// The icon is centred across the card: its width, scaled from 80 for the type, is taken
		// from w and the rest halved, so w 200 and a scaled width of 80 put it at x 60.
		addSpriteAt(GameAssets.itemIcons[ScaleTable.toChannel(t)], (w - ScaleTable.scaleWidth(t, 80)) / 2, 40,
				ScaleTable.scaleWidth(t, 80), ScaleTable.scaleHeight(t, 80), 0, 0xFF);
		addText(StatsUtil.getItemName(t, 0), w / 2, h - 70, 48, 0xFFFFFF, 22);
		// A value of 0 or less shows no amount line.
		if (card.getValue() > 0) {
			addText("x" + card.getValue(), w / 2, h - 35, 48, 0xE1CD45, 25);
		}
	}
}
