package com.evvolia.zombieking.net.packet;

import com.app.cache.GameState;
import com.game.logic.core.state.mission.MissionTable;
import network.packet.RulePacket;

/**
 * A stage has started: counts the play in the day's record, in all plays and for the missions,
 * and a play of stage mode, survival or PvP (types 1 to 3; a boss attack is none of them) in the
 * day's and the launch's counts per mode that the title logs. Reply 1020.
 */
public class GameStartPacket extends RulePacket {
	private int stageType;
	private boolean boss;

	public void set(int stageType, int x, int y, boolean boss) {
		this.stageType = stageType;
		this.boss = boss;
	}

	@Override
	protected int apply(GameState gs) {
		if (stageType >= 1 && stageType <= 3 && !boss) {
			gs.setDailyStat(stageType, gs.getDailyStat(stageType) + 1);
			gs.setOnceStat(stageType, gs.getOnceStat(stageType) + 1);
		}
		gs.getRecord().add(0, 1);
		gs.setPlayCount(gs.getPlayCount() + 1);
		MissionTable.count(gs.getMissionManager(), MissionTable.PLAYED, 1);
		return 1020;
	}
}
