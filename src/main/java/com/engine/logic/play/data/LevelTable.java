package com.engine.logic.play.data;

/**
 * The player's level from the EXP gained (each level needs 100 EXP more than the one before:
 * level 2 at 100, level 3 at 300, level 4 at 600), and the base stats at a level (1 up); items
 * and buffs are added on top.
 */
public class LevelTable {
	public static int levelOf(long exp) {
		int level = 1;
		while (exp >= 100L * level * (level + 1) / 2) {
			level++;
		}
		return level;
	}

	public static float getBaseAttack(int level) {
		return 10.0F + Math.max(0, level - 1);
	}

	public static float getBaseDefense(int level) {
		return Math.max(0, level - 1) / 5;
	}

	public static float getBaseHp(int level) {
		return 100.0F + 10.0F * Math.max(0, level - 1);
	}

	public static float getBaseSpeed(int level) {
		return 1.0F;
	}

	/** Percent chance of a critical shot. */
	public static float getBaseCritical(int level) {
		return 5.0F;
	}

	public static float getBaseGoldRate(int level) {
		return 1.0F;
	}

	public static float getBaseExpRate(int level) {
		return 1.0F;
	}
}
