// Stand-in for the Play Games class LeaderboardVariant: one time span of a leaderboard, with the player's standing.
package com.google.android.gms.games.leaderboard;

public class LeaderboardVariant {
    public static final int TIME_SPAN_DAILY = 0;
    public static final int TIME_SPAN_WEEKLY = 1;
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;

    private final int timeSpan;
    private final int collection;
    private final long numScores;
    private final LeaderboardScore mine;

    public LeaderboardVariant(int timeSpan, int collection, long numScores, LeaderboardScore mine) {
        this.timeSpan = timeSpan;
        this.collection = collection;
        this.numScores = numScores;
        this.mine = mine;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public int getCollection() {
        return collection;
    }

    public long getNumScores() {
        return numScores;
    }

    public boolean hasPlayerInfo() {
        return mine != null;
    }

    /** -1 when the player has no score in this span. */
    public long getPlayerRank() {
        return mine != null ? mine.getRank() : -1;
    }

    public long getRawPlayerScore() {
        return mine != null ? mine.getRawScore() : -1;
    }

    public String getDisplayPlayerRank() {
        return mine != null ? Long.toString(mine.getRank()) : null;
    }

    /**
     * This gives the plain decimal of the raw score, and the rank getter above does the same for
     * the rank, while Play Games formats display strings for the player.
     */
    public String getDisplayPlayerScore() {
        return mine != null ? Long.toString(mine.getRawScore()) : null;
    }
}
