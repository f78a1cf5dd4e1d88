package com.app.cache.state;

import java.util.ArrayList;

/**
 * Achievement counters, one row per id: id, count, level reached, goal of the next level. A
 * counter passing its goal raises the level; flush tells the listener.
 */
public class AchievementManager extends RowsRecord {
    private static final int COUNT = 1, LEVEL = 2, GOAL = 3;

    private AchievementListener listener;
    private final ArrayList<Achievement> reached = new ArrayList<>();

    public AchievementManager() {
        super(4);
    }

    public void setListener(AchievementListener listener) {
        this.listener = listener;
    }

    /** Sets the count needed for the next level of id. */
    public void setGoal(int id, int goal) {
        rowOrAdd(id)[GOAL] = goal;
    }

    public int getCount(int id) {
        int[] r = row(id);
        return r == null ? 0 : r[COUNT];
    }

    public int getLevel(int id) {
        int[] r = row(id);
        return r == null ? 0 : r[LEVEL];
    }

    /** Adds n to counter id; with report, a level reached is kept for flush. */
    public void addCount(int id, int n, boolean report) {
        int[] r = rowOrAdd(id);
        r[COUNT] += n;
        if (r[GOAL] > 0 && r[COUNT] >= r[GOAL]) {
            r[LEVEL]++;
            r[GOAL] = 0;
            if (report) {
                reached.add(new Achievement(id, r[LEVEL]));
            }
        }
    }

    /** Hands the levels reached to the listener. */
    public void flush() {
        for (Achievement a : reached) {
            if (listener != null) {
                listener.onAchievement(a);
            }
        }
        reached.clear();
    }
}
