package com.engine.logic.play;

/** The player's stats for one stage, from level, items and buffs. */
public class PlayerStats {
	public int characterId;
	public float attack, defense, hp, speed, critical, goldRate, expRate, bonusPower, startShield;
	public int firstItemCount, secondItemCount, thirdItemCount;
}
