package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import network.packet.RulePacket;

/**
 * Claims a notice reward: gives amount of the item type. Reply 1018.
 */
public class Settings2 extends RulePacket {
	private int type;
	private int amount;

	public void setValues(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Override
	protected int apply(GameState gs) {
		if (amount <= 0) {
			return fail(ERROR_STATE);
		}
		give(gs, type, amount);
		return 1018;
	}
}
