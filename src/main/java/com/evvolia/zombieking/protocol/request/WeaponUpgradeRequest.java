package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import com.app.cache.state.WeaponInfo;
import com.game.core.slots.SlotOrder;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;

/**
 * Levels an owned weapon up from the given level (below 9) at that row of its slot table, with its
 * row of the upgrade table that the upgrade detail shows. Reply 1010 carries the success flag.
 */
public class WeaponUpgradeRequest extends WeaponInfoRequest {
	private int level;

	public void setWeapon(int weaponId, int level) {
		setWeaponId(weaponId);
		this.level = level;
	}

	@Override
	protected int apply(GameState gs) {
		WeaponInfo info = weapon(gs, 3);
		if (info == null || info.getLevel() != level || level >= 9) {
			return fail(ERROR_STATE);
		}
		ChargeTable table = ChargeData.getSlotTable(SlotOrder.toIndex(weaponId));
		if (!pay(gs, table.getCostType(level), table.getCostAmount(level))) {
			return fail(ERROR_SHORT);
		}
		info.setLevel(level + 1);
		gs.getUpgradeTable().levelUp(weaponId);
		messageBuffer.putBoolean(true);
		return 1010;
	}
}
