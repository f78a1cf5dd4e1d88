// Stand-in for the Play Games class Leaderboard: its variants.
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;

public class Leaderboard {
    private final ArrayList<LeaderboardVariant> variants;

    public Leaderboard(ArrayList<LeaderboardVariant> variants) {
        this.variants = variants;
    }

    public ArrayList<LeaderboardVariant> getVariants() {
        return variants;
    }
}
