package com.engine.logic.play.data.stage;

import com.engine.game.logic.state.stage.StageRules;

/**
 * The waves of a normal stage at area x, stage y: the further the stage, the more waves, the more
 * enemy kinds and the higher their level. A boss stage is one wave: the boss (151) with walkers.
 * Each spawn is {kind, amount, delay in frames, lane}.
 */
public class StageBuilder {
	// kind, first stage index it shows up at
	private static final int[][] KINDS = { { 101, 0 }, { 102, 2 }, { 103, 5 }, { 104, 8 }, { 105, 12 }, { 106, 15 },
			{ 107, 20 }, { 108, 25 }, { 109, 30 }, { 110, 35 }, { 111, 40 } };
	private static final int DELAY = 30;
	private int[][][] waves;
	private final int level;

	public StageBuilder(int type, int subType, int x, int y, boolean boss) {
		int index = x * StageRules.AREA_SIZE + y;
		level = 1 + index / 5;
		if (boss) {
			waves = new int[][][] { { { 151, 1, DELAY, 0 }, { 101, 4 + x, DELAY, 1 } } };
			return;
		}
		int kinds = 0;
		while (kinds < KINDS.length && KINDS[kinds][1] <= index) kinds++;
		waves = new int[3 + y / 3][][];
		for (int w = 0; w < waves.length; w++) {
			// walkers, then one more kind a wave, newest first, in smaller groups
			int n = Math.min(kinds, 1 + w);
			waves[w] = new int[n][];
			waves[w][0] = new int[] { 101, 3 + w + y / 2, DELAY, 0 };
			for (int k = 1; k < n; k++) waves[w][k] = new int[] { KINDS[kinds - k][0], 1 + w / 2, DELAY, k };
		}
	}

	public int getWaveCount() {
		return waves.length;
	}

	public int getSpawnCount(int wave) {
		return waves[wave].length;
	}

	public int getKind(int wave, int i) {
		return waves[wave][i][0];
	}

	public int getAmount(int wave, int i) {
		return waves[wave][i][1];
	}

	public int getDelay(int wave, int i) {
		return waves[wave][i][2];
	}

	public int getPosition(int wave, int i) {
		return waves[wave][i][3];
	}

	public int getLevel() {
		return level;
	}

	public void release() {
		waves = null;
	}
}
