package com.evvolia.zombieking.net.packet;

import com.app.cache.GameState;
import network.packet.RulePacket;

/**
 * A stage has started: counts the play in the day's record. Reply 1020.
 */
public class GameStartPacket extends RulePacket {
	public void set(int stageType, int x, int y, boolean boss) {
	}

	@Override
	protected int apply(GameState gs) {
		gs.getRecord().add(0, 1);
		return 1020;
	}
}
