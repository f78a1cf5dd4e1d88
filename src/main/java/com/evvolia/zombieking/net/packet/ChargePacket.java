package com.evvolia.zombieking.net.packet;

import com.app.cache.GameState;
import network.packet.RulePacket;

/**
 * A charge during a stage (a continue): takes amount of an item type. Reply 1033.
 */
public class ChargePacket extends RulePacket {
	protected int type;
	protected int amount;

	public void set(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Override
	protected int apply(GameState gs) {
		return pay(gs, type, amount) ? 1033 : fail(ERROR_SHORT);
	}
}
