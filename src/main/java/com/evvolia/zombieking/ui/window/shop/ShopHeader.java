/*
 * One bar scene rebuilt from GameState on each reset, so reset must be called after the currency
 * counts change for the bar to show them.
 */
package com.evvolia.zombieking.ui.window.shop;

import com.app.cache.GameState;
import com.c.a.widget.Scene;
import com.game.engine.Actor;
import com.game.main.common.GameAssets;

/** The top bar of the menus: the player's diamonds and gold, redrawn by reset(). */
public class ShopHeader extends Actor {
	private static final int ID_BAR = 1;
	private final boolean compact;

	public ShopHeader(int x, int y, int w, int h, boolean compact) {
		super(x, y, w, h);
		this.compact = compact;
		reset();
	}

	public void reset() {
		// Disposes the old bar so redraws don't stack.
		if (getChildByTag(ID_BAR) != null) getChildByTag(ID_BAR).dispose();
		GameState gs = GameState.getInstance();
		Scene bar = new Scene(0, 0, getWidth(), getHeight());
		// compact moves the block left. Diamonds sit at 300 or 500, gold 300 px further right, and
		// each number 60 px right of its icon.
		int x = compact ? 300 : 500;
		bar.addSpriteAt(GameAssets.currencyIcons[2], x, 30, 50, 50, 0, 0xFF);
		bar.addShape(1, gs.getDiamondCount(), GameAssets.numberImages, null, null, 0, x + 60, 55, 17, 100, 5, 0, 0);
		bar.addSpriteAt(GameAssets.currencyIcons[3], x + 300, 30, 50, 50, 0, 0xFF);
		bar.addShape(1, gs.getGoldCount(), GameAssets.numberImages, null, null, 0, x + 360, 55, 17, 100, 5, 0, 0);
		bar.setTag(ID_BAR);
		addChild(bar);
	}
}
