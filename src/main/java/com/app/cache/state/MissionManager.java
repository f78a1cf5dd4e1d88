package com.app.cache.state;

/**
 * Mission progress, one row per mission: id, category (1-3), regular flag, count, goal, state
 * (0 running, 1 complete and unclaimed, 2 claimed).
 */
public class MissionManager extends RowsRecord {
    private static final int CATEGORY = 1, REGULAR = 2, COUNT = 3, GOAL = 4, STATE = 5;

    public MissionManager() {
        super(6);
    }

    /** Registers a mission with its goal (kept when already known). */
    public void define(int id, int category, boolean regular, int goal) {
        int[] r = rowOrAdd(id);
        r[CATEGORY] = category;
        r[REGULAR] = regular ? 1 : 0;
        r[GOAL] = goal;
    }

    /** Adds progress; a mission reaching its goal becomes claimable. */
    public void addCount(int id, int n) {
        int[] r = row(id);
        if (r != null && r[STATE] == 0) {
            r[COUNT] += n;
            if (r[GOAL] > 0 && r[COUNT] >= r[GOAL]) {
                r[STATE] = 1;
            }
        }
    }

    /** Marks a complete mission claimed; false when it was not claimable. */
    public boolean claim(int id) {
        int[] r = row(id);
        if (r == null || r[STATE] != 1) {
            return false;
        }
        r[STATE] = 2;
        return true;
    }

    /**
     * Regular missions are listed apart: the claimable ones when checking, the others when not.
     * The other missions are listed in one go, claimable or not.
     */
    private boolean matches(int[] r, int category, boolean regular, boolean checking) {
        return r[CATEGORY] == category && (r[REGULAR] != 0) == regular
                && (checking ? r[STATE] == 1 : !regular || r[STATE] != 1);
    }

    /** Missions of the category, only the claimable ones when checking. */
    public int getMissionCount(int category, boolean regular, boolean checking) {
        int n = 0;
        for (int[] r : rows) {
            if (matches(r, category, regular, checking)) {
                n++;
            }
        }
        return n;
    }

    public Mission getMission(int category, boolean regular, boolean checking, int index) {
        for (int[] r : rows) {
            if (matches(r, category, regular, checking) && index-- == 0) {
                return new Mission(r[0], r[COUNT]);
            }
        }
        return null;
    }

    /** The category's other (non-regular) missions: ids and counts, up to n. */
    public void fillMissionIds(int category, int[] ids, int[] counts, int n) {
        int i = 0;
        for (int[] r : rows) {
            if (i < n && matches(r, category, false, false)) {
                ids[i] = r[0];
                counts[i++] = r[COUNT];
            }
        }
    }

    public Mission createMission(int id, int count) {
        return new Mission(id, count);
    }

    /** Missions complete and not claimed. */
    public int getRewardCount() {
        int n = 0;
        for (int[] r : rows) {
            if (r[STATE] == 1) {
                n++;
            }
        }
        return n;
    }

    /** Running missions of the kinds asked (regular, other) that have progress. */
    public int getProgressAlarmCount(boolean regular, boolean other) {
        int n = 0;
        for (int[] r : rows) {
            if (r[STATE] == 0 && r[COUNT] > 0 && (r[REGULAR] != 0 ? regular : other)) {
                n++;
            }
        }
        return n;
    }

    /** Claimable missions of the kinds asked (regular, other). */
    public int getCompleteAlarmCount(boolean regular, boolean other) {
        int n = 0;
        for (int[] r : rows) {
            if (r[STATE] == 1 && (r[REGULAR] != 0 ? regular : other)) {
                n++;
            }
        }
        return n;
    }
}
