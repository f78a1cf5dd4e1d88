package com.evvolia.zombieking.net.packet;

import com.app.cache.GameState;
import com.app.cache.state.WorldMap;
import com.engine.game.logic.state.stage.StageRules;
import com.engine.logic.play.StageResult;
import com.game.core.data.session.loot.Dice;
import com.game.logic.core.state.mission.MissionTable;
import network.packet.RulePacket;

/**
 * A stage has ended: a clear counts in the day's record, grants its EXP
 * (LevelTable turns EXP into the level) and, for a normal stage, the coins its result screen showed
 * (ResultOverlay's loot roll) unless the player took them through the ad; a cleared normal stage is
 * marked cleared on the world map and moves the progress on to it. Reply 1019.
 */
public class GameResultPacket extends RulePacket {
	/** EXP a cleared stage grants. */
	public static final int CLEAR_EXP = 100;
	private boolean cleared;
	private boolean claimed;
	private int type;
	private int x;
	private int y;
	private boolean boss;

	public void set(StageResult result, int type, int subType, int x, int y, boolean boss) {
		this.cleared = result.cleared;
		this.claimed = result.claimed;
		this.type = type;
		this.x = x;
		this.y = y;
		this.boss = boss;
	}

	@Override
	protected int apply(GameState gs) {
		if (cleared) {
			gs.getRecord().add(1, 1);
			MissionTable.count(gs.getMissionManager(), MissionTable.CLEARED, 1);
			gs.addExp(CLEAR_EXP);
			if (type == 1 && !claimed && Dice.pickIndex(0, x, y) == 3) {
				give(gs, 3, Dice.pickValue(0, x, y));
			}
			if (type == 1 && !boss) {
				WorldMap map = gs.getWorldMap();
				WorldMap.Stage stage = map.getStage(x, y);
				int index = x * StageRules.AREA_SIZE + y;
				map.setStage(index, x, y, stage.getTheme(), stage.getDifficulty());
				map.setCleared(index);
				gs.getProgress().reach(x, y);
			}
		}
		return 1019;
	}
}
