package com.app.cache.state;

/** Counts kept for one day (plays, clears, kills); reset at the daily rollover. */
public class Record extends ValuesRecord {
    public Record() {
        super(4);
    }

    public void reset() {
        release();
    }

    public int get(int slot) {
        return getInt(slot);
    }

    public void add(int slot, int n) {
        values[slot] += n;
    }
}
