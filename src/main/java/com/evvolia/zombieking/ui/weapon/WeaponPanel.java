/*
 * A fixed background with one replaceable state line. showWeapon disposes the previous line and
 * builds a new one for a non-null weapon, so passing null just clears it.
 */
package com.evvolia.zombieking.ui.weapon;

import com.app.cache.state.WeaponInfo;
import com.c.a.widget.Scene;
import com.game.engine.Actor;
import com.game.main.common.GameAssets;
import com.game.main.common.StatsUtil;

/** The backdrop of the weapon screen: the state (locked, for sale, owned) of the weapon shown. */
public class WeaponPanel extends Actor {
	private static final int ID_STATE = 1;

	public WeaponPanel(int x, int y, int w, int h) {
		super(x, y, w, h);
		Scene bg = new Scene(0, 0, w, h);
		bg.addSprite(GameAssets.weaponImages[32], 0, 0xFF);
		addChild(bg);
	}

	public void showWeapon(WeaponInfo weapon) {
		if (getChildByTag(ID_STATE) != null) getChildByTag(ID_STATE).dispose();
		if (weapon == null) return;
		Scene state = new Scene(0, 46, 550, 80);
		// Owned weapons show the level label with their level; any other type shows the weapon's
		// item name by id.
		state.addText(weapon.getType() == WeaponInfo.OWNED ? StatsUtil.getText(5, 0) + weapon.getLevel()
				: StatsUtil.getItemName(1, weapon.getId()), 20, 40, 17, 0xFFFFFF, 30);
		state.setTag(ID_STATE);
		addChild(state);
	}
}
