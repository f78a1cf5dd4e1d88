/*
 * Receives the LeaderboardScene whose sign-in button was clicked.
 */
package com.evvolia.zombieking.leaderboard;

public interface LeaderboardSelectListener {
	public void onLeaderboardSelected(LeaderboardScene sceneActor);
}
