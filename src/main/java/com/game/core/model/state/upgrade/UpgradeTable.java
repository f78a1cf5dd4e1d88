package com.game.core.model.state.upgrade;

import com.app.cache.state.RowsRecord;
import com.engine.logic.play.data.LevelTable;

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

    /** Stats an upgrade gives at a level: they rise with the level as the player's base stats do, for every type. */
    public static int hpOf(int type, int level) {
        return (int) LevelTable.getBaseHp(level);
    }

    public static int attackOf(int type, int level) {
        return (int) LevelTable.getBaseAttack(level);
    }

    public static int defenseOf(int type, int level) {
        return (int) LevelTable.getBaseDefense(level);
    }

    public static int speedOf(int type, int level) {
        return (int) LevelTable.getBaseSpeed(level);
    }
}
