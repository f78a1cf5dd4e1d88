package com.app.cache.state;

/** One active buff: key, type, level, grade, value. */
public class BuffItem {
    final int[] row;

    BuffItem(int[] row) {
        this.row = row;
    }

    public int getKey() { return row[0]; }
    public int getType() { return row[1]; }
    public int getLevel() { return row[2]; }
    public int getGrade() { return row[3]; }
    public int getValue() { return row[4]; }
}
