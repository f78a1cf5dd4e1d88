package com.evvolia.zombieking.reward;

import com.app.cache.GameState;
import com.app.cache.state.WeaponInfo;

import java.util.ArrayList;

/**
 * Gathers rewards by item type and grants them to the saved state on collect(): 1 a weapon (id),
 * 2 diamonds, 3 gold, 4 and 20 hearts (4 is the type the requests price in, 20 the one mail
 * carries), 5 to 9 the items of that id in the inventory (6 the power card), 14 experience.
 */
public class RewardCollector {
	private final ArrayList<int[]> rewards = new ArrayList<int[]>();

	public void add(int type, int itemId, int count, int level, int extra) {
		rewards.add(new int[] {type, itemId, count, level});
	}

	public void add(int type, int count) {
		add(type, 0, count, 0, 0);
	}

	public void collect() {
		GameState gs = GameState.getInstance();
		for (int[] r : rewards) {
			switch (r[0]) {
			case 1:
				WeaponInfo w = gs.getWeaponStore().getById(r[1]);
				if (w != null && w.getType() != WeaponInfo.OWNED) {
					w.setType(WeaponInfo.OWNED);
					w.setLevel(Math.max(1, r[3]));
					// owned as a bought one is: in the equip order, with its row of the upgrade table
					w.setEquipped(true);
					gs.getUpgradeTable().levelUp(r[1]);
				}
				break;
			case 2:
			case 3:
				gs.getWallet().add(r[0], r[2]);
				break;
			case 4:
			case 20:
				gs.getHeartInfo().add(r[2]);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				gs.getItems().add(r[0], r[2]);
				break;
			case 14:
				gs.addExp(r[2]);
				break;
			}
		}
		rewards.clear();
	}
}
