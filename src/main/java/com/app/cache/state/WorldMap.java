package com.app.cache.state;

/**
 * Stages of the world map, one row per stage: linear index, area, stage, theme, difficulty,
 * cleared.
 */
public class WorldMap extends RowsRecord {
    public class Stage {
        private final int[] row;

        Stage(int[] row) {
            this.row = row;
        }

        public int getTheme() { return row[3]; }
        public int getDifficulty() { return row[4]; }
        public boolean isCleared() { return row[5] != 0; }
    }

    private int stageCount;

    public WorldMap() {
        super(6);
    }

    /** Number of stages the map has (from the stage tables). */
    public void setStageCount(int count) {
        stageCount = count;
    }

    public void setStage(int index, int area, int stage, int theme, int difficulty) {
        int[] r = rowOrAdd(index);
        r[1] = area;
        r[2] = stage;
        r[3] = theme;
        r[4] = difficulty;
    }

    public void setCleared(int index) {
        rowOrAdd(index)[5] = 1;
    }

    /** The stage at (area, stage); one not yet known takes the area as its theme. */
    public Stage getStage(int area, int stage) {
        for (int[] r : rows) {
            if (r[1] == area && r[2] == stage) {
                return new Stage(r);
            }
        }
        return new Stage(new int[] {-1, area, stage, area, 0, 0});
    }

    /** Furthest cleared stage index, -1 when none (the next one is open). */
    public int getLastIndex() {
        int last = -1;
        for (int[] r : rows) {
            if (r[5] != 0) {
                last = Math.max(last, r[0]);
            }
        }
        return last;
    }

    public boolean isAllCleared() {
        int n = 0;
        for (int[] r : rows) {
            if (r[5] != 0) {
                n++;
            }
        }
        return stageCount > 0 && n >= stageCount;
    }
}
