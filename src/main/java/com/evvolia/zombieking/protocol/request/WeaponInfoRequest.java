package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import com.app.cache.state.WeaponInfo;
import network.packet.RulePacket;

/**
 * Asks for the detail of a weapon the player owns. Reply 1006.
 */
public class WeaponInfoRequest extends RulePacket {
	protected int weaponId;

	public void setWeaponId(int weaponId) {
		this.weaponId = weaponId;
	}

	/** The weapon when it is in the store with the given type (1 locked, 2 for sale, 3 owned). */
	protected WeaponInfo weapon(GameState gs, int type) {
		WeaponInfo info = gs.getWeaponStore().getById(weaponId);
		return info != null && info.getType() == type ? info : null;
	}

	@Override
	protected int apply(GameState gs) {
		return weapon(gs, 3) != null ? 1006 : fail(ERROR_STATE);
	}
}
