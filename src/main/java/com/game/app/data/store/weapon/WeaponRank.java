package com.game.app.data.store.weapon;

import com.game.core.slots.SlotOrder;
import com.game.main.common.StatsUtil;

/**
 * Weapon ranks C, B, A, S, SS (0-4). The weapons are listed cheapest first (SlotOrder), so each
 * rank takes the next fifth of the list.
 */
public class WeaponRank {
	public static final int COUNT = 5;

	public static int getRankOf(int id) {
		return Math.max(0, SlotOrder.toIndex(id)) * COUNT / SlotOrder.count();
	}

	public static String getLabel(int rank) {
		return StatsUtil.getRankText(Math.min(rank, COUNT - 1));
	}
}
