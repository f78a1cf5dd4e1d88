package com.evvolia.zombieking.net.packet;

import com.app.cache.GameState;
import com.game.core.slots.shop.data.ChargeData;
import com.game.core.slots.shop.data.ChargeTable;
import network.packet.RulePacket;

/**
 * Buys the charge bonus that type-25 mail needs, at the price of row slot of the exp reward table.
 * Reply 1003.
 */
public class MailReceivePacket extends RulePacket {
	protected int slot;

	public void setSlot(int slot) {
		this.slot = slot;
	}

	@Override
	protected int apply(GameState gs) {
		ChargeTable table = ChargeData.getExpRewards();
		if (slot < 0 || slot >= table.getCount() || gs.getPlayerData().hasChargeBonus()) {
			return fail(ERROR_STATE);
		}
		if (!pay(gs, table.getCostType(slot), table.getCostAmount(slot))) {
			return fail(ERROR_SHORT);
		}
		gs.getPlayerData().setChargeBonus(true);
		return 1003;
	}
}
