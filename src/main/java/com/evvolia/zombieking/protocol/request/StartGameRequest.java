package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import network.packet.RulePacket;

/**
 * Pays the hearts to enter a mode: 1 for the boss, 2 for mode 2 (the cost banners show the same).
 * Reply 1030.
 */
public class StartGameRequest extends RulePacket {
	private int mode;

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	protected int apply(GameState gs) {
		return pay(gs, 4, mode == 2 ? 2 : 1) ? 1030 : fail(ERROR_SHORT);
	}
}
