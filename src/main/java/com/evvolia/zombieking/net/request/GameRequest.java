package com.evvolia.zombieking.net.request;

import com.app.cache.GameState;
import com.app.ui.TimeUtil;
import network.packet.RulePacket;

/**
 * Pays to skip the boss cooldown: takes amount of an item type and ends the cooldown. Reply 1033.
 */
public class GameRequest extends RulePacket {
	private int type;
	private int amount;

	public void setCommand(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	@Override
	protected int apply(GameState gs) {
		if (!gs.getBossStatus().isCoolingDown(TimeUtil.now())) {
			return fail(ERROR_STATE);
		}
		if (!pay(gs, type, amount)) {
			return fail(ERROR_SHORT);
		}
		gs.getBossStatus().endCooldown();
		return 1033;
	}
}
