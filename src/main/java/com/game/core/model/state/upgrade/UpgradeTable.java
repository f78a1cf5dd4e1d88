package com.game.core.model.state.upgrade;

import com.app.cache.state.RowsRecord;

/** Saved levels of the character upgrades, one row (type, level) per type. */
public class UpgradeTable extends RowsRecord {
    public static final int MAX_LEVEL = 9;

    public UpgradeTable() {
        super(2);
    }

    public UpgradeInfo getUpgrade(int type) {
        return new UpgradeInfo(rowOrAdd(type));
    }

    /** One level up; false at the top. */
    public boolean levelUp(int type) {
        int[] r = rowOrAdd(type);
        if (r[1] >= MAX_LEVEL) {
            return false;
        }
        r[1]++;
        return true;
    }
}
