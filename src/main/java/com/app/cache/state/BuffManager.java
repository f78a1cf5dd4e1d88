package com.app.cache.state;

/** Buffs the player holds for the next stage, keyed by buff id. */
public class BuffManager extends RowsRecord {
    public BuffManager() {
        super(5);
    }

    public void put(int key, int type, int level, int grade, int value) {
        int[] r = rowOrAdd(key);
        r[1] = type;
        r[2] = level;
        r[3] = grade;
        r[4] = value;
    }

    public void remove(int key) {
        rows.remove(row(key));
    }

    public boolean has(int key) {
        return row(key) != null;
    }

    public int getValue(int key) {
        int[] r = row(key);
        return r == null ? 0 : r[4];
    }

    public BuffItem get(int key) {
        return find(key);
    }

    public BuffItem find(int key) {
        int[] r = row(key);
        return r == null ? null : new BuffItem(r);
    }

    public int size() {
        return rows.size();
    }

    public int getKey(int index) {
        return index >= 0 && index < rows.size() ? rows.get(index)[0] : -1;
    }

    /** Writes each buff's value at its key into the stage's buff table. */
    public void apply(int[] buffs) {
        for (int[] r : rows) {
            if (buffs != null && r[0] >= 0 && r[0] < buffs.length) {
                buffs[r[0]] = r[4];
            }
        }
    }
}
