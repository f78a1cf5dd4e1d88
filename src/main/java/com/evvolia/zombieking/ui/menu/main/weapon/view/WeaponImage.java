package com.evvolia.zombieking.ui.menu.main.weapon.view;

import com.c.a.widget.Scene;
import com.game.main.common.GameAssets;

/** The big picture of a weapon, scaled into its box; a locked weapon is shown dimmed. */
public class WeaponImage extends Scene {
	private final int unit;

	public WeaponImage(int x, int y, int w, int h, int weaponId, float scale, boolean centered) {
		super(x, y, w, h);
		int iw = (int) (w * scale), ih = (int) (h * scale);
		unit = addSpriteAt(GameAssets.unitImages[weaponId - 1],
				centered ? (w - iw) / 2 : 0, centered ? (h - ih) / 2 : 0, iw, ih, 0, 0xFF);
	}

	public void dim() {
		getUnit(unit).setAlpha(0x60);
	}
}
