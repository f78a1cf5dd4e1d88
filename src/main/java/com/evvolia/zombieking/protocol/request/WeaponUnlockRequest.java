package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import com.app.cache.state.WeaponInfo;
import com.game.core.slots.SlotOrder;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;

/**
 * Unlocks a locked weapon now instead of waiting out its time, at its row of the slot bonus table;
 * the weapon takes the target type (2, for sale). Reply 1008.
 */
public class WeaponUnlockRequest extends WeaponInfoRequest {
	private int target;

	public void setTarget(int target, int weaponId) {
		this.target = target;
		setWeaponId(weaponId);
	}

	@Override
	protected int apply(GameState gs) {
		WeaponInfo info = weapon(gs, 1);
		if (info == null) {
			return fail(ERROR_STATE);
		}
		ChargeTable table = ChargeData.getSlotBonus();
		int row = SlotOrder.toIndex(weaponId);
		if (!pay(gs, table.getCostType(row), table.getCostAmount(row))) {
			return fail(ERROR_SHORT);
		}
		info.setType(target);
		return 1008;
	}
}
