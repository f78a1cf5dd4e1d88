// Stand-in for the Play Games class LeaderboardScoreBuffer: one loaded page of scores.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> scores;

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    /** Null past the end of the page. */
    public LeaderboardScore get(int i) {
        return i < scores.size() ? scores.get(i) : null;
    }

    public void release() {
        scores.clear();
    }
}
