package com.evvolia.zombieking.shop;

import com.app.ui.DrawOptions;
import com.game.main.common.StatsUtil;

/** A cell of the special tab (the membership), named above its amount of days. */
public class SpecialItemRow extends ShopItemRow {

	public SpecialItemRow(int tab, int index, DrawOptions options) {
		super(tab, index, options);
		addTextWithChild(StatsUtil.getText(1, 11), 98, 30, 48, 0xffffff, 26, options);
	}
}
