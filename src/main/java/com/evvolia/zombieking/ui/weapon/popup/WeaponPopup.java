/*
 * A showcase holding one WeaponImage that is replaced on each setWeapon, with two arrow buttons
 * that step through the WeaponStore's ids in a loop. Each step reports the new id to the listener.
 * The left arrow is the same sprite as the right one, flipped.
 */
package com.evvolia.zombieking.ui.weapon.popup;

import com.app.cache.GameState;
import com.app.cache.state.WeaponStore;
import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.evvolia.zombieking.ui.menu.main.weapon.view.WeaponImage;
import com.game.engine.Actor;
import com.game.main.common.GameAssets;

/**
 * The hub's weapon showcase: the weapon taken into battle that is shown, with arrows stepping
 * through the others.
 */
public class WeaponPopup extends Actor implements ClickListener {
	private static final int ID_IMAGE = 1, ID_PREV = 2, ID_NEXT = 3;
	private WeaponPopupListener listener;
	private int weaponId;

	public WeaponPopup(int x, int y, int w, int h) {
		super(x, y, w, h);
		Scene prev = new Scene(w / 2 - 420, 330, 66, 43);
		prev.flipUnit(prev.addSprite(GameAssets.commonImages[21], 0, 0xFF));
		prev.setTag(ID_PREV);
		Scene next = new Scene(w / 2 + 354, 330, 66, 43);
		next.addSprite(GameAssets.commonImages[21], 0, 0xFF);
		next.setTag(ID_NEXT);
		for (Scene s : new Scene[] {prev, next}) {
			s.setClickListener(this);
			s.setMode(1, 1.5f);
			s.setScrollArea(-50, -30, 50, 30);
			addChild(s);
		}
	}

	public void setListener(WeaponPopupListener listener) {
		this.listener = listener;
	}

	public void setWeapon(int id) {
		weaponId = id;
		if (getChildByTag(ID_IMAGE) != null) getChildByTag(ID_IMAGE).dispose();
		// A 700x300 image centred horizontally at y 180.
		WeaponImage image = new WeaponImage((getWidth() - 700) / 2, 180, 700, 300, id, 1.0f, true);
		image.setTag(ID_IMAGE);
		addChild(image);
	}

	@Override
	public void onClick(Scene item) {
		WeaponStore store = GameState.getInstance().getWeaponStore();
		int count = 0;
		while (store.idAt(count) != 0) count++;
		if (count == 0) return;
		// Adding count - 1 steps back without going negative, and a weapon not found in the store
		// starts from index 0. With 5 weapons, prev from index 0 gives 4 and next from 4 gives 5 %
		// 5 = 0.
		int i = Math.max(0, store.indexOf(weaponId)) + (item.getTag() == ID_NEXT ? 1 : count - 1);
		setWeapon(store.idAt(i % count));
		// setWeapon has already stored the new id in weaponId.
		if (listener != null) listener.onSelectionChanged(weaponId);
	}
}
