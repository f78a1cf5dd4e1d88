package com.game.core.model.state.upgrade;

/** The level (0-9 stars) of one character upgrade type. */
public class UpgradeInfo {
    private final int[] row;

    UpgradeInfo(int[] row) {
        this.row = row;
    }

    public int getType() { return row[0]; }
    public int getLevel() { return row[1]; }
}
