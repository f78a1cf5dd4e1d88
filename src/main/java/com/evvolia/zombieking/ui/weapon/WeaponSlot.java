/*
 * A slide-list slot whose button is rebuilt from a weapon id and level. The selection frame and
 * the equip and new marks are sprite units added to that button, kept by unit id. Boolean flags
 * track the same state, and clear resets the button and flags. setWeaponInfo is the full setup:
 * clear, build, then mark an owned weapon as equipped. Taps go to the SlideListener with the slot.
 */
package com.evvolia.zombieking.ui.weapon;

import com.c.a.widget.ClickListener;
import com.c.a.widget.Scene;
import com.game.engine.Rect2;
import com.game.main.common.GameAssets;
import com.widget.scroll.SlideItem;
import com.widget.scroll.SlideListener;

/**
 * One weapon of the weapon list: icon, level, equip and new marks, selection frame. A tap shows
 * the weapon on the screen (SlideListener.onClick).
 */
public class WeaponSlot extends SlideItem implements ClickListener {
	private final SlideListener listener;
	private int weaponId;
	private int level;
	private boolean selected, equipped, newMark;
	/**
	 * Unit ids returned by the current button's add calls; they refer to that button only.
	 */
	private int selectUnit, equipUnit, newUnit;

	public WeaponSlot(SlideListener listener) {
		this.listener = listener;
	}

	public void setWeaponInfo(int id, int order, boolean owned, int stat) {
		// Clearing first keeps overlays and flags from a previous weapon off the new one.
		clear();
		setWeapon(id, stat);
		if (owned) {
			setEquipped();
			showEquipMark();
		}
	}

	/** Builds the button of weapon id at level. */
	public void setWeapon(int id, int level) {
		weaponId = id;
		this.level = level;
		Rect2 b = getBounds();
		Scene button = new Scene(0, 0, b.width, b.height);
		button.addSprite(GameAssets.weaponImages[26], 0, 0xFF);
		// The icon is inset 10 px sideways and 8 px vertically: a 120x100 slot draws it 100x84 at
		// (10, 8). unitImages is indexed id - 1, so ids start at 1.
		button.addSpriteAt(GameAssets.unitImages[id - 1], 10, 8, (int) b.width - 20, (int) b.height - 16, 0, 0xFF);
		// Level 0 draws no number.
		if (level > 0) {
			button.addShape(1, level, GameAssets.numberImages, null, null, 0, (int) b.width - 30, 20, 48, 100, 5, 0, 0);
		}
		button.setClickListener(this);
		setButton(button);
	}

	public int getWeaponId() { return weaponId; }
	public int getLevel() { return level; }
	public boolean isSelected() { return selected; }
	public boolean isEquipped() { return equipped; }
	public boolean hasNewMark() { return newMark; }

	public void select() {
		// The selected guard stops a second select from stacking a second frame. Without a button
		// the flag is set but no frame is drawn.
		if (!selected && getButton() != null) {
			selectUnit = getButton().addSprite(GameAssets.weaponImages[27], 0, 0xFF);
		}
		selected = true;
	}

	public void deselect() {
		// Removes the frame unit only when select added one.
		if (selected && getButton() != null) {
			getButton().disposeUnit(selectUnit);
		}
		selected = false;
	}

	public void setEquipped() {
		equipped = true;
	}

	public void showEquipMark() {
		if (getButton() != null) {
			// Adds the mark each time it is called, whatever the equipped flag says.
			equipUnit = getButton().addSpriteAt(GameAssets.weaponImages[29], 6, 6, 40, 40, 0, 0xFF);
		}
	}

	public void showNewMark() {
		newMark = true;
		if (getButton() != null) {
			newUnit = getButton().addSpriteAt(GameAssets.weaponImages[30], (int) getBounds().width - 50, 6, 44, 24, 0, 0xFF);
		}
	}

	/** Empties the slot: no weapon, no marks. */
	public void clear() {
		resetButton();
		weaponId = 0;
		level = 0;
		selected = equipped = newMark = false;
	}

	@Override
	public void onClick(Scene item) {
		if (listener != null) {
			listener.onClick(this);
		}
	}
}
