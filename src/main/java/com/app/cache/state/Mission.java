package com.app.cache.state;

/** One mission: its id and the progress count. */
public class Mission {
    private final int id;
    private final int count;

    public Mission(int id, int count) {
        this.id = id;
        this.count = count;
    }

    public int getId() { return id; }
    public int getCount() { return count; }
}
