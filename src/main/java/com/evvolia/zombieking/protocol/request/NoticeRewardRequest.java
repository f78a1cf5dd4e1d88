/*
 * Refuses an amount below 1, then grants it through a new RewardCollector, which writes to the
 * shared GameState; a type its switch does not handle grants nothing.
 */
package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import com.evvolia.zombieking.reward.RewardCollector;
import network.packet.RulePacket;

/**
 * Claims a notice reward: gives amount of the item type. Reply 1018.
 */
public class NoticeRewardRequest extends RulePacket {
	private int type;
	private int amount;

	public void setValues(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Override
	protected int apply(GameState gs) {
		// Checked before anything is granted, so a refused request changes no state.
		if (amount <= 0) {
			return fail(ERROR_STATE);
		}
		RewardCollector reward = new RewardCollector();
		reward.add(type, amount);
		reward.collect();
		return 1018;
	}
}
