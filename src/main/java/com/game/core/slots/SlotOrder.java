package com.game.core.slots;

/**
 * Weapon ids 1-20 against their listing order 0-19 (cheapest first, as ChargeData lists them).
 */
public class SlotOrder {
    private static final int[] IDS = {11, 1, 12, 16, 10, 13, 14, 20, 18, 4, 9, 19, 17, 2, 3, 8, 7, 6, 15, 5};

    /** -1 for an unknown id. */
    public static int toIndex(int id) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i] == id) {
                return i;
            }
        }
        return -1;
    }

    public static int slotOf(int id) {
        return toIndex(id);
    }

    /** 0 for an index out of range. */
    public static int toId(int index) {
        return index >= 0 && index < IDS.length ? IDS[index] : 0;
    }

    public static int count() {
        return IDS.length;
    }
}
