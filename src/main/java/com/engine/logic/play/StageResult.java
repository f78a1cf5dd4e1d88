package com.engine.logic.play;

/** How a stage ended. result: 2 back to the menu's result view, 3 stay on the page, else by stage type; score for the leaderboard. */
public class StageResult {
	public boolean cleared;
	public int result;
	public long score;

	public void copyFrom(StageResult o) {
		cleared = o.cleared;
		result = o.result;
		score = o.score;
	}
}
