// Stand-in for the Play Games class LeaderboardScore: one player's ranked score.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
    private final long rank;
    private final long rawScore;
    private final long timestampMillis;
    private final Player holder;

    public LeaderboardScore(long rank, long rawScore, long timestampMillis, Player holder) {
        this.rank = rank;
        this.rawScore = rawScore;
        this.timestampMillis = timestampMillis;
        this.holder = holder;
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return rawScore;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public Player getScoreHolder() {
        return holder;
    }

    public String getScoreHolderDisplayName() {
        return holder.getDisplayName();
    }

    /** Local players have no picture. */
    public Uri getScoreHolderIconImageUri() {
        // Always null here, for any holder; Play Games returns the holder's icon URI when one
        // exists.
        return null;
    }
}
