/*
 * Keeps the level in slot 0, experience in slot 1 and the charge bonus as 0 or 1 in slot 2.
 */
package com.app.cache.state;

/** Level, experience and the charge (membership) bonus. */
public class PlayerData extends ValuesRecord {
    public PlayerData() {
        super(3);
        values[0] = 1;
    }

    @Override
    public void release() {
        // The base clears every slot, so the level is set back to 1 afterwards; a reset player
        // starts at level 1, not 0.
        super.release();
        values[0] = 1;
    }

    public int getLevel() {
        return getInt(0);
    }

    public void setLevel(int level) {
        values[0] = level;
    }

    public long getExp() {
        return values[1];
    }

    public void addExp(long exp) {
        values[1] += exp;
    }

    public boolean hasChargeBonus() {
        return values[2] != 0;
    }

    public void setChargeBonus(boolean on) {
        values[2] = on ? 1 : 0;
    }
}
