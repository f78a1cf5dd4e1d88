package com.app.cache.state;

import com.game.main.common.StatsUtil;

/** One weapon: its state (1 locked, 2 for sale, 3 owned), level, list order and use in battle. */
public class WeaponInfo {
    public static final int LOCKED = 1, FOR_SALE = 2, OWNED = 3, MAX_LEVEL = 9;

    final int id;
    int type;
    int level;
    int order;
    boolean equipped;
    long unlockTime;

    WeaponInfo(int id, int order) {
        this.id = id;
        this.order = order;
    }

    public int getId() { return id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = Math.min(level, MAX_LEVEL); }
    public int getOrder() { return order; }
    /** Owned and taken into battle. */
    public boolean isOwned() { return type == OWNED && equipped; }
    public void setEquipped(boolean equipped) { this.equipped = equipped; }
    /** When a locked weapon's timed unlock ends (0 = none running). */
    public long getUnlockTime() { return unlockTime; }
    public void setUnlockTime(long time) { unlockTime = time; }

    /** Stat 1 is the upgrade level the slot shows. */
    public int getStat(int kind) {
        return kind == 1 ? level : 0;
    }

    /** The weapon's rank (0 = C). */
    public int getGrade() {
        return com.game.app.data.store.weapon.WeaponRank.getRankOf(id);
    }

    public String getName() {
        return StatsUtil.getItemName(1, id);
    }
}
