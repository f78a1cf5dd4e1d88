package com.app.cache.state;

/** An achievement reached: its type (id) and the level now reached. */
public class Achievement {
    private final int type;
    private final int level;

    public Achievement(int type, int level) {
        this.type = type;
        this.level = level;
    }

    public int getType() { return type; }
    public int getLevel() { return level; }
}
