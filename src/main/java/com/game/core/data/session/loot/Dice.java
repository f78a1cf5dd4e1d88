package com.game.core.data.session.loot;

import java.util.Random;

/**
 * Loot rolled for a finished playfield. The roll is seeded by its arguments, so pickIndex and pickValue
 * called with the same (mode, cols, rows) describe the same drop.
 */
public final class Dice {
    private Dice() {
    }

    private static Random roll(int mode, int cols, int rows) {
        return new Random(((long) mode << 32) ^ (cols * 31L + rows));
    }

    /** Item type of the drop: 3 coins (7 in 10), 4 hearts (2 in 10), 2 diamonds (1 in 10). */
    public static int pickIndex(int mode, int cols, int rows) {
        int r = roll(mode, cols, rows).nextInt(10);
        return r < 7 ? 3 : r < 9 ? 4 : 2;
    }

    /** Amount of the drop: coins grow with the playfield's cells, hearts and diamonds come one at a time. */
    public static int pickValue(int mode, int cols, int rows) {
        Random r = roll(mode, cols, rows);
        int type = r.nextInt(10) < 7 ? 3 : 2;
        return type == 3 ? (1 + r.nextInt(5)) * 10 * Math.max(1, cols * rows) : 1;
    }
}
