package com.app.cache.state;

/** Counts kept per id: items held (ids 1-9), chests held (id 0). */
public class CountRecord extends ValuesRecord {
    public CountRecord(int size) {
        super(size);
    }

    public int getCount(int id) {
        return id >= 0 && id < values.length ? getInt(id) : 0;
    }

    public void add(int id, int n) {
        if (id >= 0 && id < values.length) {
            values[id] = Math.max(0, values[id] + n);
        }
    }

    /** Total held. */
    public int count() {
        long sum = 0;
        for (long v : values) {
            sum += v;
        }
        return (int) sum;
    }
}
