package com.evvolia.zombieking.net.packet;

import com.app.cache.GameState;
import com.app.cache.state.BossStatus;
import com.app.cache.state.WorldMap;
import com.app.ui.TimeUtil;
import com.engine.game.logic.state.stage.StageRules;
import com.engine.logic.play.StageResult;
import com.evvolia.zombieking.reward.RewardCollector;
import network.packet.RulePacket;

/**
 * A stage has ended: a clear counts in the day's record, a cleared normal stage is marked cleared
 * on the world map and moves the progress on to it, and a boss stage attacks the boss. Reply 1019.
 */
public class GameResultPacket extends RulePacket {
	private boolean cleared;
	private int type;
	private int x;
	private int y;
	private boolean boss;
	private int damage;

	public void set(StageResult result, int type, int subType, int x, int y, boolean boss) {
		this.cleared = result.cleared;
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
