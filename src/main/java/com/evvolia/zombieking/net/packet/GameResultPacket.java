package com.evvolia.zombieking.net.packet;

import com.app.cache.GameState;
import com.app.cache.state.BossStatus;
import com.app.cache.state.WorldMap;
import com.app.ui.TimeUtil;
import com.engine.game.logic.state.stage.StageRules;
import com.engine.logic.play.StageResult;
import com.evvolia.zombieking.reward.RewardCollector;
import com.game.core.data.session.loot.Dice;
import com.game.logic.core.state.mission.MissionTable;
import network.packet.RulePacket;

/**
 * A stage has ended: a clear counts in the day's record, grants its EXP
 * (LevelTable turns EXP into the level) and, for a normal stage, the coins its result screen showed
 * (ResultOverlay's loot roll) unless the player took them through the ad; a cleared normal stage is
 * marked cleared on the world map and moves the progress on to it, and a boss stage attacks the
 * boss. Reply 1019.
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
	private int damage;

	public void set(StageResult result, int type, int subType, int x, int y, boolean boss) {
		this.cleared = result.cleared;
		this.claimed = result.claimed;
		this.type = type;
		this.x = x;
		this.y = y;
		this.boss = boss;
		this.damage = result.damage;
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
		if (boss) {
			attackBoss(gs.getBossStatus());
		}
		return 1019;
	}

	/**
	 * A boss attack takes its damage off the boss while it stays; the attack that defeats it pays
	 * what RewardDialog shows (diamonds, a power card, gold; placeholder amounts).
	 */
	private void attackBoss(BossStatus bossStatus) {
		long now = TimeUtil.now();
		if (bossStatus.isAvailable(now)) {
			bossStatus.attack(damage, now, BossStatus.COOLDOWN);
			if (bossStatus.getCurrent() == 0) {
				RewardCollector reward = new RewardCollector();
				reward.add(2, 50);
				reward.add(6, 1);
				reward.add(3, 5000);
				reward.collect();
			}
		}
	}
}
