/*
 * Keeps the free heart count in slot 0.
 */
package com.app.cache.state;

/** Free hearts (play tickets). */
public class HeartInfo extends ValuesRecord {
    public HeartInfo() {
        super(1);
    }

    public int getFreeHeartCount() {
        return getInt(0);
    }

    /**
     * Clamped at zero, so add(-5) with 3 hearts leaves 0.
     */
    public void add(int count) {
        values[0] = Math.max(0, values[0] + count);
    }
}
