package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import com.app.cache.state.WeaponInfo;
import com.game.core.slots.SlotOrder;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;

/**
 * Buys an unlocked weapon at row 0 of its slot table; it is owned at level 1 and taken into battle
 * in its place of the equip order. Reply 1007.
 */
public class WeaponBuyRequest extends WeaponInfoRequest {
	@Override
	protected int apply(GameState gs) {
		WeaponInfo info = weapon(gs, 2);
		if (info == null) {
			return fail(ERROR_STATE);
		}
		ChargeTable table = ChargeData.getSlotTable(SlotOrder.toIndex(weaponId));
		if (!pay(gs, table.getCostType(0), table.getCostAmount(0))) {
			return fail(ERROR_SHORT);
		}
		info.setType(3);
		info.setLevel(1);
		info.setEquipped(true);
		gs.getUpgradeTable().levelUp(weaponId);
		return 1007;
	}
}
