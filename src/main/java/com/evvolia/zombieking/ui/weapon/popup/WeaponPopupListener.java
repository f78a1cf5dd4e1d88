package com.evvolia.zombieking.ui.weapon.popup;

/** Told the weapon id the player switched the hub showcase to. */
public interface WeaponPopupListener {
	void onSelectionChanged(int weaponId);
}
