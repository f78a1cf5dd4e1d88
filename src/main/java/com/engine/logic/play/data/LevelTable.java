package com.engine.logic.play.data;

/** The player's base stats at a player level (1 up); items and buffs are added on top. */
public class LevelTable {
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
