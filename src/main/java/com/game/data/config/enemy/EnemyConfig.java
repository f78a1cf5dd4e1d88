package com.game.data.config.enemy;

/**
 * Enemy balance by kind. Health, attack, defence and reward grow 10% a level above 1; the rest is
 * per kind. Move speed is stored ×100 (Enemy applies 0.01), cooldown in frames.
 */
public class EnemyConfig {
	// kind, attack, defense, health, range, attack speed, knockback resist, drop %, reward, move, cooldown
	private static final int[][] TABLE = {
			{ 101, 10, 0, 100, 1, 1, 0, 0, 10, 50, 30 },
			{ 102, 8, 0, 80, 1, 1, 0, 0, 12, 70, 30 },
			{ 103, 25, 5, 400, 1, 1, 1, 0, 40, 30, 60 },
			{ 104, 5, 0, 30, 1, 1, 0, 0, 15, 80, 30 },
			{ 105, 10, 0, 60, 1, 1, 0, 0, 15, 60, 30 },
			{ 106, 15, 0, 150, 1, 1, 0, 0, 20, 40, 45 },
			{ 107, 12, 0, 120, 1, 1, 0, 0, 15, 50, 30 },
			{ 108, 12, 0, 120, 1, 1, 0, 0, 15, 50, 30 },
			{ 109, 12, 0, 120, 1, 1, 0, 0, 15, 50, 30 },
			{ 110, 12, 0, 120, 1, 1, 0, 0, 15, 50, 30 },
			{ 111, 15, 0, 200, 1, 1, 0, 0, 25, 50, 30 },
			{ 151, 30, 5, 3000, 1, 1, 1, 0, 500, 40, 60 },
			{ 901, 0, 0, 50, 1, 1, 0, 100, 30, 60, 30 },
			{ 902, 0, 0, 50, 1, 1, 0, 100, 30, 60, 30 } };

	private final int[] row;

	private EnemyConfig(int[] row) {
		this.row = row;
	}

	/** null for a kind without stats. */
	public static EnemyConfig find(int kind) {
		for (int[] r : TABLE) {
			if (r[0] == kind) return new EnemyConfig(r);
		}
		return null;
	}

	private float grown(int col, int level) {
		return row[col] * (1.0F + 0.1F * Math.max(0, level - 1));
	}

	public float getAttackPower(int level) {
		return grown(1, level);
	}

	public float getDefense(int level) {
		return grown(2, level);
	}

	public float getHealth(int level) {
		return grown(3, level);
	}

	public float getAttackRange(int level) {
		return row[4];
	}

	public float getAttackSpeed(int level) {
		return row[5];
	}

	public float getKnockbackResist(int level) {
		return row[6];
	}

	public float getDropRate(int level) {
		return row[7];
	}

	public float getReward(int level) {
		return grown(8, level);
	}

	public float getMoveSpeed(int level) {
		return row[9];
	}

	public float getCooldown(int level) {
		return row[10];
	}
}
