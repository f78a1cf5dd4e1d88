package com.engine.logic.play;

/**
 * How a stage ended. result: 2 back to the menu's result view, 3 stay on the page, else by stage
 * type. claimed: the result screen's coins were taken through the ad. score: for the leaderboard.
 */
public class StageResult {
	public boolean cleared;
	public boolean claimed;
	public int result;
	/** Damage dealt in the stage; a boss attack takes it off the boss. */
	public int damage;
	public long score;

	public void copyFrom(StageResult o) {
		cleared = o.cleared;
		claimed = o.claimed;
		result = o.result;
		damage = o.damage;
		score = o.score;
	}
}
