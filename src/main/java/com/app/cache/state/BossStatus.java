package com.app.cache.state;

/**
 * The roaming boss: it stays for a limited time with an HP gauge; after each attack the player
 * waits out a cooldown.
 */
public class BossStatus extends ValuesRecord {
    /**
     * The day's boss: its hp, attacks, stay and the cooldown after an attack. No table in the tree
     * gives them; these are placeholders.
     */
    public static final int HP = 1500, ATTACKS = 3;
    public static final long TIME = 30 * 60 * 1000L, COOLDOWN = 5 * 60 * 1000L;

    public BossStatus() {
        super(5);
    }

    /** Attacks left on the current boss. */
    public int getRemaining() { return getInt(0); }
    public long getEndTime() { return values[1]; }
    public long getCooldownEnd() { return values[2]; }
    public int getCurrent() { return getInt(3); }
    public int getMax() { return getInt(4); }

    /** A boss with hp appears for durationMs, attackable attacks times. */
    public void appear(int hp, int attacks, long now, long durationMs) {
        values[0] = attacks;
        values[1] = now + durationMs;
        values[2] = 0;
        values[3] = hp;
        values[4] = hp;
    }

    /** One attack: damage off the gauge, then the cooldown starts. */
    public void attack(int damage, long now, long cooldownMs) {
        values[0] = Math.max(0, values[0] - 1);
        values[3] = Math.max(0, values[3] - damage);
        values[2] = now + cooldownMs;
        if (values[3] == 0) {
            values[0] = 0;
        }
    }

    /** After the end time the boss leaves: nothing remains to attack. */
    public void refresh() {
        if (values[1] > 0 && values[1] < System.currentTimeMillis()) {
            values[0] = 0;
            values[1] = 0;
            values[3] = 0;
        }
    }

    public boolean isAvailable(long now) {
        return getRemaining() > 0 && getCurrent() > 0 && now < getEndTime();
    }

    public boolean isCoolingDown(long now) {
        return now < getCooldownEnd();
    }

    /** A paid skip ends the cooldown at once. */
    public void endCooldown() {
        values[2] = 0;
    }
}
