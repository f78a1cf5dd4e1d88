/*
 * Looks the weapon up with the inherited weapon(gs, 3), so only an owned weapon can be equipped;
 * any other weapon fails with ERROR_STATE.
 */
package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import com.app.cache.state.WeaponInfo;

/**
 * Takes an owned weapon into battle. Reply 1028.
 */
public class WeaponSelectRequest extends WeaponInfoRequest {
	@Override
	protected int apply(GameState gs) {
		WeaponInfo info = weapon(gs, 3);
		if (info == null) {
			return fail(ERROR_STATE);
		}
		info.setEquipped(true);
		return 1028;
	}
}
