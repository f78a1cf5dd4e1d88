package com.game.logic.core.state.mission;

import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;
import com.game.data.DataRecord;

/**
 * The reward of a mission (id, progress count, where the claim was touched). No table names
 * mission rewards; mission id n takes row (n - 1) of ChargeData's bonus rewards, wrapping.
 */
public class RewardInfo extends DataRecord {
	private int type, amount;

	public RewardInfo(int missionId, int page, int count, int slotX, int slotY) {
		ChargeTable t = ChargeData.getBonusRewards();
		if (t != null && t.getCount() > 0) {
			int row = Math.floorMod(missionId - 1, t.getCount());
			type = t.getCostType(row);
			amount = t.getCostAmount(row);
		}
	}

	public int getType() { return type; }
	public int getItemId() { return 0; }
	public int getAmount() { return amount; }
	/** The icon follows the item type. */
	public int getIconKind() { return type; }
}
