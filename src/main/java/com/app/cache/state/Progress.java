package com.app.cache.state;

/** The furthest area and stage reached. */
public class Progress extends ValuesRecord {
    public Progress() {
        super(2);
    }

    public int getArea() {
        return getInt(0);
    }

    public int getStage() {
        return getInt(1);
    }

    /** Keeps the furthest of the stored and the given position. */
    public void reach(int area, int stage) {
        if (area > getArea() || (area == getArea() && stage > getStage())) {
            values[0] = area;
            values[1] = stage;
        }
    }
}
