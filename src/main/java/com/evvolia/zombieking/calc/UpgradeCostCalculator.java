package com.evvolia.zombieking.calc;

import com.engine.game.data.save.CostTable;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;

/**
 * The prices a player level sets: the EXP price of ChargeData's exp rewards, one row per 4 levels
 * from level 24, the row the mailbox and the gacha read for the player's level.
 */
public class UpgradeCostCalculator {
	private ChargeTable table = ChargeData.getExpRewards();

	/** Scales the level prices by the save's rate (TitleHandler at start; 1 keeps them). */
	public void calculate(CostTable cost) {
		for (int i = 0; i < table.getCount(); i++) {
			table.setValue(i, (int) (table.getCostAmount(i) * cost.rate));
		}
	}

	public int currentCost(int level) {
		return costAt(level);
	}

	public int nextCost(int level) {
		return costAt(level + 1);
	}

	private int costAt(int level) {
		int row = Math.max(0, Math.min(table.getCount() - 1, (level - 24) / 4));
		return table.getCostAmount(row);
	}

	public void release() {
		table = null;
	}
}
