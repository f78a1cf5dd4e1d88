package com.evvolia.zombieking.protocol.request;

import com.app.cache.GameState;
import com.game.logic.core.state.mission.MissionTable;
import network.packet.RulePacket;

/**
 * Confirms a level reached: stores it when it is above the saved level. Reply 1023 carries whether
 * the level rose.
 */
public class LevelUpRequest extends RulePacket {
	private int level;

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	protected int apply(GameState gs) {
		boolean raised = level > gs.getPlayerData().getLevel();
		if (raised) {
			gs.getPlayerData().setLevel(level);
			MissionTable.count(gs.getMissionManager(), MissionTable.LEVEL_UP, 1);
		}
		messageBuffer.putBoolean(raised);
		return 1023;
	}
}
