package com.evvolia.zombieking.net.packet;

import com.app.cache.GameState;
import com.game.logic.core.state.mission.MissionTable;
import network.packet.RulePacket;

/**
 * A stage has started: counts the play in the day's record, in all plays and for the missions.
 * Reply 1020.
 */
public class GameStartPacket extends RulePacket {
	public void set(int stageType, int x, int y, boolean boss) {
	}

	@Override
	protected int apply(GameState gs) {
		gs.getRecord().add(0, 1);
		gs.setPlayCount(gs.getPlayCount() + 1);
		MissionTable.count(gs.getMissionManager(), MissionTable.PLAYED, 1);
		return 1020;
	}
}
