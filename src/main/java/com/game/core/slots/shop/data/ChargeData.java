/*
 * Holds the shop's price and reward data as static ChargeTable objects built from literals in
 * code. loadData fills every table: membership and diamond rows tied to store product ids, gold
 * and silver packs, exp, bonus and rank rows, a nine-row table and a two-row reward table per
 * slot, bonus rows chosen by slot id, weekly rows and first-charge rows. As its last step it calls
 * applyMultipliers, which triples the per-slot tables. Getters hand out the stored tables; the
 * per-slot arrays are keyed by SlotOrder order index and bounds-checked against slotCount.
 * release2 releases and nulls each table, after which the table getters return null, while stage
 * prices and the getBase values are computed from their arguments and never stored.
 */
package com.game.core.slots.shop.data;

import com.app.ui.Logger;
import com.game.core.slots.SlotOrder;

public class ChargeData {
    /**
     * One-row table for the membership product; null until loadData runs and again after release2.
     */
    private static ChargeTable membership15 = null;

    /**
     * Writes the eight store product id strings into positions 0 to 7 of a caller's array. The
     * array must hold at least eight entries, or the write to ids[7] throws
     * ArrayIndexOutOfBoundsException; anything beyond index 7 is left alone. The strings at 0 and
     * at 2 to 7 are the same literals loadData passes to membership15 and diamond, so a renamed
     * product has to change in both places.
     */
    public static void fillProductIds(String[] ids) {
        ids[0] = "zhk_membership_15";
        ids[1] = "zhk_membership_30";
        ids[2] = "zhk_diamond_200";
        ids[3] = "zhk_diamond_550";
        ids[4] = "zhk_diamond_1200";
        ids[5] = "zhk_diamond_3600";
        ids[6] = "zhk_diamond_6800";
        ids[7] = "zhk_diamond_15000";
    }

    /**
     * Seven rows once loaded: one row with no product id, followed by six rows each tied to a
     * store product id.
     */
    private static ChargeTable diamond = null;

    /**
     * Five rows, all with third argument 2 and no product id, so none is matched to a store
     * product.
     */
    private static ChargeTable goldPacks = null;

    /**
     * Built like goldPacks, with five rows, third argument 2 and no product ids, but with much
     * smaller first arguments.
     */
    private static ChargeTable silverPacks = null;

    /**
     * Ten rows; getExpRewardIndex turns a player level into a row position clamped to this table's
     * count.
     */
    private static ChargeTable expRewards = null;

    /**
     * Five rows whose third argument doubles from one row to the next, from 100 up to 1600.
     */
    private static ChargeTable bonusRewards = null;

    /**
     * Five rows whose third argument rises by 1000 per row, from 1000 to 5000.
     */
    private static ChargeTable rankRewards = null;

    /**
     * Length of both per-slot arrays and the bound of every loop over them. It is 0 before
     * loadData and after release2, which makes getSlotTable and getSlotReward return null for any
     * index.
     */
    private static int slotCount = 0;

    /**
     * One table per slot, stored at the slot's order index.
     */
    private static ChargeTable[] slotTables = null;

    /**
     * A single table, not an array: rows are appended in order-index order, so row n belongs to
     * the slot at order index n as long as every id yields a row.
     */
    private static ChargeTable slotBonus = null;

    /**
     * Per-slot two-row tables keyed like slotTables; applyMultipliers does not touch them, so
     * their values stay exactly as written.
     */
    private static ChargeTable[] slotRewards = null;

    /**
     * Nine rows whose values go up and down rather than rising steadily; row position follows call
     * order.
     */
    private static ChargeTable weeklyRewards = null;

    /**
     * Two rows: one with second argument 3, then one with second argument 2.
     */
    private static ChargeTable firstCharge = null;

    /**
     * Rebuilds every table from literals and must run before any getter returns data.
     * applyMultipliers is its last step, so slot values read later are three times the literals
     * written below. Calling it again creates fresh tables, so the tripling applies once to the
     * new values instead of compounding.
     */
    public static void loadData() {
        Logger.log("ChargeData", "init()");

        // Row count for each slot table and for weeklyRewards. applyMultipliers loops over a
        // literal 9 rows, so the two numbers must change together.
        final int tableSize = 9;

        // Capacity 1 matches the single addMembership call.
        membership15 = new ChargeTable(1);
        if (membership15 != null) {
            membership15.addMembership(1, 1, 5500, "zhk_membership_15");
        }

        // Capacity 7 matches the seven addPack calls that follow.
        diamond = new ChargeTable(7);
        if (diamond != null) {
            // This row has no product id and a zero fourth argument, and its third argument is 100
            // where the six store rows use 1.
            diamond.addPack(3, 0, 100, 0, null);
            // Each product id here also appears in fillProductIds; the fourth argument grows with
            // the first, from 2200 up to 110000.
            diamond.addPack(200, 0, 1, 2200, "zhk_diamond_200");
            diamond.addPack(550, 50, 1, 5500, "zhk_diamond_550");
            diamond.addPack(1200, 200, 1, 11000, "zhk_diamond_1200");
            diamond.addPack(3600, 600, 1, 33000, "zhk_diamond_3600");
            diamond.addPack(6800, 1800, 1, 55000, "zhk_diamond_6800");
            diamond.addPack(15000, 5000, 1, 110000, "zhk_diamond_15000");
        }

        // The first two arguments rise together, for example 55000 with 5000 in the second row and
        // 750000 with 270000 in the last.
        goldPacks = new ChargeTable(5);
        if (goldPacks != null) {
            goldPacks.addPack(10000, 0, 2, 100, null);
            goldPacks.addPack(55000, 5000, 2, 500, null);
            goldPacks.addPack(140000, 30000, 2, 1100, null);
            goldPacks.addPack(330000, 90000, 2, 2400, null);
            goldPacks.addPack(750000, 270000, 2, 4800, null);
        }

        silverPacks = new ChargeTable(5);
        if (silverPacks != null) {
            silverPacks.addPack(5, 0, 2, 50, null);
            silverPacks.addPack(11, 1, 2, 100, null);
            silverPacks.addPack(25, 5, 2, 200, null);
            silverPacks.addPack(70, 20, 2, 500, null);
            silverPacks.addPack(170, 70, 2, 1000, null);
        }

        // All ten rows share 4 and 2 as their first two arguments, and the third rises from 100 to
        // 1500. getExpRewardIndex maps level 24 to row 0 and any level of 60 or more to row 9.
        expRewards = new ChargeTable(10);
        if (expRewards != null) {
            expRewards.addReward(4, 2, 100);
            expRewards.addReward(4, 2, 200);
            expRewards.addReward(4, 2, 300);
            expRewards.addReward(4, 2, 400);
            expRewards.addReward(4, 2, 500);
            expRewards.addReward(4, 2, 600);
            expRewards.addReward(4, 2, 800);
            expRewards.addReward(4, 2, 1000);
            expRewards.addReward(4, 2, 1200);
            expRewards.addReward(4, 2, 1500);
        }

        bonusRewards = new ChargeTable(5);
        if (bonusRewards != null) {
            bonusRewards.addReward(1, 2, 100);
            bonusRewards.addReward(1, 2, 200);
            bonusRewards.addReward(1, 2, 400);
            bonusRewards.addReward(1, 2, 800);
            bonusRewards.addReward(1, 2, 1600);
        }

        rankRewards = new ChargeTable(5);
        if (rankRewards != null) {
            rankRewards.addReward(1, 3, 1000);
            rankRewards.addReward(1, 3, 2000);
            rankRewards.addReward(1, 3, 3000);
            rankRewards.addReward(1, 3, 4000);
            rankRewards.addReward(1, 3, 5000);
        }

        // Twenty slots. Both per-slot arrays and the slotBonus capacity use this count, and
        // SlotOrder.toIndex must return 0 to 19 for each id below, or the array store throws
        // ArrayIndexOutOfBoundsException.
        slotCount = 20;
        slotTables = new ChargeTable[slotCount];
        if (slotTables != null) {
            int i;
            int key;
            // Each block maps one slot id to its order index with SlotOrder.toIndex and stores a
            // nine-row table there. The array position comes only from toIndex, not from the order
            // of the blocks. Rows 1 to 8 rise by a fixed step while row 0 stands apart: for id 11,
            // row 0 is 0 and rows 1 to 8 run from 1600 to 8600 in steps of 1000.
            i = 11;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 0);
                slotTables[key].addReward(1, 3, 1600);
                slotTables[key].addReward(1, 3, 2600);
                slotTables[key].addReward(1, 3, 3600);
                slotTables[key].addReward(1, 3, 4600);
                slotTables[key].addReward(1, 3, 5600);
                slotTables[key].addReward(1, 3, 6600);
                slotTables[key].addReward(1, 3, 7600);
                slotTables[key].addReward(1, 3, 8600);
            }

            i = 1;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 0);
                slotTables[key].addReward(1, 3, 1400);
                slotTables[key].addReward(1, 3, 2400);
                slotTables[key].addReward(1, 3, 3400);
                slotTables[key].addReward(1, 3, 4400);
                slotTables[key].addReward(1, 3, 5400);
                slotTables[key].addReward(1, 3, 6400);
                slotTables[key].addReward(1, 3, 7400);
                slotTables[key].addReward(1, 3, 8400);
            }

            i = 12;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                // For id 12, row 0 is 10000, above rows 1 to 8, which run from 2000 to 9000; after
                // applyMultipliers it reads 30000.
                slotTables[key].addReward(1, 3, 10000);
                slotTables[key].addReward(1, 3, 2000);
                slotTables[key].addReward(1, 3, 3000);
                slotTables[key].addReward(1, 3, 4000);
                slotTables[key].addReward(1, 3, 5000);
                slotTables[key].addReward(1, 3, 6000);
                slotTables[key].addReward(1, 3, 7000);
                slotTables[key].addReward(1, 3, 8000);
                slotTables[key].addReward(1, 3, 9000);
            }

            i = 16;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 13000);
                slotTables[key].addReward(1, 3, 2600);
                slotTables[key].addReward(1, 3, 3600);
                slotTables[key].addReward(1, 3, 4600);
                slotTables[key].addReward(1, 3, 5600);
                slotTables[key].addReward(1, 3, 6600);
                slotTables[key].addReward(1, 3, 7600);
                slotTables[key].addReward(1, 3, 8600);
                slotTables[key].addReward(1, 3, 9600);
            }

            i = 10;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 20000);
                slotTables[key].addReward(1, 3, 4000);
                slotTables[key].addReward(1, 3, 6000);
                slotTables[key].addReward(1, 3, 8000);
                slotTables[key].addReward(1, 3, 10000);
                slotTables[key].addReward(1, 3, 12000);
                slotTables[key].addReward(1, 3, 14000);
                slotTables[key].addReward(1, 3, 16000);
                slotTables[key].addReward(1, 3, 18000);
            }

            i = 13;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 30000);
                slotTables[key].addReward(1, 3, 6000);
                slotTables[key].addReward(1, 3, 8000);
                slotTables[key].addReward(1, 3, 10000);
                slotTables[key].addReward(1, 3, 12000);
                slotTables[key].addReward(1, 3, 14000);
                slotTables[key].addReward(1, 3, 16000);
                slotTables[key].addReward(1, 3, 18000);
                slotTables[key].addReward(1, 3, 20000);
            }

            i = 14;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 40000);
                slotTables[key].addReward(1, 3, 8000);
                slotTables[key].addReward(1, 3, 12000);
                slotTables[key].addReward(1, 3, 16000);
                slotTables[key].addReward(1, 3, 20000);
                slotTables[key].addReward(1, 3, 24000);
                slotTables[key].addReward(1, 3, 28000);
                slotTables[key].addReward(1, 3, 32000);
                slotTables[key].addReward(1, 3, 36000);
            }

            i = 20;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 7000);
                slotTables[key].addReward(1, 3, 1500);
                slotTables[key].addReward(1, 3, 2500);
                slotTables[key].addReward(1, 3, 3500);
                slotTables[key].addReward(1, 3, 4500);
                slotTables[key].addReward(1, 3, 5500);
                slotTables[key].addReward(1, 3, 6500);
                slotTables[key].addReward(1, 3, 7500);
                slotTables[key].addReward(1, 3, 8500);
            }

            i = 18;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 60000);
                slotTables[key].addReward(1, 3, 12000);
                slotTables[key].addReward(1, 3, 16000);
                slotTables[key].addReward(1, 3, 20000);
                slotTables[key].addReward(1, 3, 24000);
                slotTables[key].addReward(1, 3, 28000);
                slotTables[key].addReward(1, 3, 32000);
                slotTables[key].addReward(1, 3, 36000);
                slotTables[key].addReward(1, 3, 40000);
            }

            i = 4;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 70000);
                slotTables[key].addReward(1, 3, 14000);
                slotTables[key].addReward(1, 3, 18000);
                slotTables[key].addReward(1, 3, 22000);
                slotTables[key].addReward(1, 3, 26000);
                slotTables[key].addReward(1, 3, 30000);
                slotTables[key].addReward(1, 3, 34000);
                slotTables[key].addReward(1, 3, 38000);
                slotTables[key].addReward(1, 3, 42000);
            }

            i = 9;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 80000);
                slotTables[key].addReward(1, 3, 16000);
                slotTables[key].addReward(1, 3, 24000);
                slotTables[key].addReward(1, 3, 32000);
                slotTables[key].addReward(1, 3, 40000);
                slotTables[key].addReward(1, 3, 48000);
                slotTables[key].addReward(1, 3, 56000);
                slotTables[key].addReward(1, 3, 64000);
                slotTables[key].addReward(1, 3, 72000);
            }

            i = 19;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 100000);
                slotTables[key].addReward(1, 3, 20000);
                slotTables[key].addReward(1, 3, 28000);
                slotTables[key].addReward(1, 3, 36000);
                slotTables[key].addReward(1, 3, 44000);
                slotTables[key].addReward(1, 3, 52000);
                slotTables[key].addReward(1, 3, 60000);
                slotTables[key].addReward(1, 3, 68000);
                slotTables[key].addReward(1, 3, 76000);
            }

            i = 17;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 120000);
                slotTables[key].addReward(1, 3, 24000);
                slotTables[key].addReward(1, 3, 32000);
                slotTables[key].addReward(1, 3, 40000);
                slotTables[key].addReward(1, 3, 48000);
                slotTables[key].addReward(1, 3, 56000);
                slotTables[key].addReward(1, 3, 64000);
                slotTables[key].addReward(1, 3, 72000);
                slotTables[key].addReward(1, 3, 80000);
            }

            i = 2;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 140000);
                slotTables[key].addReward(1, 3, 28000);
                slotTables[key].addReward(1, 3, 36000);
                slotTables[key].addReward(1, 3, 44000);
                slotTables[key].addReward(1, 3, 52000);
                slotTables[key].addReward(1, 3, 60000);
                slotTables[key].addReward(1, 3, 68000);
                slotTables[key].addReward(1, 3, 76000);
                slotTables[key].addReward(1, 3, 84000);
            }

            i = 3;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                // For id 3 the step is 16000, so rows 1 to 8 run from 40000 to 152000, and row 8
                // becomes 456000 once tripled.
                slotTables[key].addReward(1, 3, 200000);
                slotTables[key].addReward(1, 3, 40000);
                slotTables[key].addReward(1, 3, 56000);
                slotTables[key].addReward(1, 3, 72000);
                slotTables[key].addReward(1, 3, 88000);
                slotTables[key].addReward(1, 3, 104000);
                slotTables[key].addReward(1, 3, 120000);
                slotTables[key].addReward(1, 3, 136000);
                slotTables[key].addReward(1, 3, 152000);
            }

            i = 8;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 240000);
                slotTables[key].addReward(1, 3, 48000);
                slotTables[key].addReward(1, 3, 64000);
                slotTables[key].addReward(1, 3, 80000);
                slotTables[key].addReward(1, 3, 96000);
                slotTables[key].addReward(1, 3, 112000);
                slotTables[key].addReward(1, 3, 128000);
                slotTables[key].addReward(1, 3, 144000);
                slotTables[key].addReward(1, 3, 160000);
            }

            i = 7;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 280000);
                slotTables[key].addReward(1, 3, 56000);
                slotTables[key].addReward(1, 3, 72000);
                slotTables[key].addReward(1, 3, 88000);
                slotTables[key].addReward(1, 3, 104000);
                slotTables[key].addReward(1, 3, 120000);
                slotTables[key].addReward(1, 3, 136000);
                slotTables[key].addReward(1, 3, 152000);
                slotTables[key].addReward(1, 3, 168000);
            }

            i = 6;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 320000);
                slotTables[key].addReward(1, 3, 64000);
                slotTables[key].addReward(1, 3, 80000);
                slotTables[key].addReward(1, 3, 96000);
                slotTables[key].addReward(1, 3, 112000);
                slotTables[key].addReward(1, 3, 128000);
                slotTables[key].addReward(1, 3, 144000);
                slotTables[key].addReward(1, 3, 160000);
                slotTables[key].addReward(1, 3, 176000);
            }

            i = 15;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                slotTables[key].addReward(1, 3, 360000);
                slotTables[key].addReward(1, 3, 72000);
                slotTables[key].addReward(1, 3, 88000);
                slotTables[key].addReward(1, 3, 104000);
                slotTables[key].addReward(1, 3, 120000);
                slotTables[key].addReward(1, 3, 136000);
                slotTables[key].addReward(1, 3, 152000);
                slotTables[key].addReward(1, 3, 168000);
                slotTables[key].addReward(1, 3, 184000);
            }

            i = 5;
            key = SlotOrder.toIndex(i);
            slotTables[key] = new ChargeTable(tableSize);
            if (slotTables[key] != null) {
                // Id 5 holds the largest literal, 400000, which applyMultipliers turns into
                // 1200000.
                slotTables[key].addReward(1, 3, 400000);
                slotTables[key].addReward(1, 3, 80000);
                slotTables[key].addReward(1, 3, 96000);
                slotTables[key].addReward(1, 3, 112000);
                slotTables[key].addReward(1, 3, 128000);
                slotTables[key].addReward(1, 3, 144000);
                slotTables[key].addReward(1, 3, 160000);
                slotTables[key].addReward(1, 3, 176000);
                slotTables[key].addReward(1, 3, 192000);
            }
        }

        // one bonus row per order index, chosen by the slot id at that index
        slotBonus = new ChargeTable(slotCount);
        if (slotBonus != null) {
            // Walks order indices 0 to 19 and asks SlotOrder.toId for the slot id at each one, the
            // reverse of the toIndex calls above. The switch has no default, so an unlisted id
            // adds no row and every later row moves down one position, and positions would then no
            // longer match order indices.
            for (int i = 0; i < slotCount; i++) {
                int id = SlotOrder.toId(i);
                switch (id) {
                    case 11:
                        // Ids 11 and 1 both get 0 here, matching the 0 in row 0 of their
                        // slotTables entries.
                        slotBonus.addReward(1, 2, 0);
                        break;
                    case 1:
                        slotBonus.addReward(1, 2, 0);
                        break;
                    case 12:
                        slotBonus.addReward(1, 2, 400);
                        break;
                    case 16:
                        slotBonus.addReward(1, 2, 450);
                        break;
                    case 10:
                        slotBonus.addReward(1, 2, 700);
                        break;
                    case 13:
                        slotBonus.addReward(1, 2, 900);
                        break;
                    case 14:
                        slotBonus.addReward(1, 2, 1600);
                        break;
                    case 20:
                        slotBonus.addReward(1, 2, 1800);
                        break;
                    case 18:
                        slotBonus.addReward(1, 2, 2000);
                        break;
                    case 4:
                        slotBonus.addReward(1, 2, 3000);
                        break;
                    case 9:
                        slotBonus.addReward(1, 2, 2500);
                        break;
                    case 19:
                        slotBonus.addReward(1, 2, 3100);
                        break;
                    case 17:
                        slotBonus.addReward(1, 2, 3400);
                        break;
                    case 2:
                        slotBonus.addReward(1, 2, 3600);
                        break;
                    case 3:
                        slotBonus.addReward(1, 2, 4500);
                        break;
                    case 8:
                        slotBonus.addReward(1, 2, 5000);
                        break;
                    case 7:
                        slotBonus.addReward(1, 2, 5500);
                        break;
                    case 6:
                        slotBonus.addReward(1, 2, 6000);
                        break;
                    case 15:
                        slotBonus.addReward(1, 2, 6500);
                        break;
                    case 5:
                        slotBonus.addReward(1, 2, 7500);
                        break;
                }
            }
        }

        slotRewards = new ChargeTable[slotCount];
        if (slotRewards != null) {
            int i;
            int key;
            i = 11;
            key = SlotOrder.toIndex(i);
            // Id 11 is created with capacity 2 and the other ids with tableSize, but every block
            // adds exactly two rows: one with second argument 3, then one with second argument 2.
            slotRewards[key] = new ChargeTable(2);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 8600);
                slotRewards[key].addReward(1, 2, 400);
            }

            i = 1;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                // Second arguments and call order are the same in every block, so row 0 is always
                // the second-argument-3 row and row 1 the second-argument-2 row.
                slotRewards[key].addReward(1, 3, 9500);
                slotRewards[key].addReward(1, 2, 500);
            }

            i = 12;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 10000);
                slotRewards[key].addReward(1, 2, 600);
            }

            i = 16;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 13000);
                slotRewards[key].addReward(1, 2, 650);
            }

            i = 10;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 20000);
                slotRewards[key].addReward(1, 2, 1000);
            }

            i = 13;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 30000);
                slotRewards[key].addReward(1, 2, 1200);
            }

            i = 14;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 40000);
                slotRewards[key].addReward(1, 2, 2000);
            }

            i = 20;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 50000);
                slotRewards[key].addReward(1, 2, 2200);
            }

            i = 18;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 60000);
                slotRewards[key].addReward(1, 2, 2400);
            }

            i = 4;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 70000);
                slotRewards[key].addReward(1, 2, 3300);
            }

            i = 9;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 80000);
                slotRewards[key].addReward(1, 2, 3000);
            }

            i = 19;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 100000);
                slotRewards[key].addReward(1, 2, 3600);
            }

            i = 17;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 120000);
                slotRewards[key].addReward(1, 2, 3900);
            }

            i = 2;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 140000);
                slotRewards[key].addReward(1, 2, 4100);
            }

            i = 3;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 200000);
                slotRewards[key].addReward(1, 2, 5000);
            }

            i = 8;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 240000);
                slotRewards[key].addReward(1, 2, 5500);
            }

            i = 7;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 280000);
                slotRewards[key].addReward(1, 2, 6000);
            }

            i = 6;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 320000);
                slotRewards[key].addReward(1, 2, 6500);
            }

            i = 15;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 360000);
                slotRewards[key].addReward(1, 2, 7000);
            }

            i = 5;
            key = SlotOrder.toIndex(i);
            slotRewards[key] = new ChargeTable(tableSize);
            if (slotRewards[key] != null) {
                slotRewards[key].addReward(1, 3, 400000);
                slotRewards[key].addReward(1, 2, 8000);
            }
        }

        // Rows are stored in call order: 700, 1000, 800, 1500, 2000, 1500, 700, 2500, 3000.
        weeklyRewards = new ChargeTable(tableSize);
        if (weeklyRewards != null) {
            weeklyRewards.addReward(1, 3, 700);
            weeklyRewards.addReward(1, 3, 1000);
            weeklyRewards.addReward(1, 3, 800);
            weeklyRewards.addReward(1, 3, 1500);
            weeklyRewards.addReward(1, 3, 2000);
            weeklyRewards.addReward(1, 3, 1500);
            weeklyRewards.addReward(1, 3, 700);
            weeklyRewards.addReward(1, 3, 2500);
            weeklyRewards.addReward(1, 3, 3000);
        }

        // Two rows in the same layout as each slotRewards table: the second-argument-3 row first,
        // then the second-argument-2 row.
        firstCharge = new ChargeTable(2);
        if (firstCharge != null) {
            firstCharge.addReward(1, 3, 10000);
            firstCharge.addReward(1, 2, 50);
        }

        // Must come after slotTables is filled, because it reads every entry. The other tables are
        // already complete and it leaves them as they are.
        applyMultipliers();
    }

    // Triples every value of the slot tables.
    public static void applyMultipliers() {
        float mult;
        float fTmp;

        mult = 3;
        // Expects every index from 0 to slotCount - 1 to hold a table with at least nine rows; a
        // null entry throws NullPointerException. Each call multiplies again, so calling it twice
        // on the same tables gives nine times the literals. For example, id 11's row 1 goes from
        // 1600 to 4800.
        for (int i = 0; i < slotCount; i++) {
            for (int j = 0; j < 9; j++) {
                if (j == 0) {
                    // Both branches compute the same product. The float result is cast back to
                    // int, which truncates; the largest literal, 400000, gives 1200000, well under
                    // 2^24, so the float keeps the exact integer.
                    fTmp = mult * slotTables[i].getValue(j);
                } else {
                    fTmp = mult * slotTables[i].getValue(j);
                }
                slotTables[i].setValue(j, (int) fTmp);
            }
        }
    }

    /**
     * Checks each table for null before releasing it and then nulls the field, so calling this
     * before loadData, or twice, does nothing beyond logging.
     */
    public static void release2() {
        Logger.log("ChargeData", "release()");

        if (membership15 != null) {
            membership15.release();
            membership15 = null;
        }

        if (diamond != null) {
            diamond.release();
            diamond = null;
        }

        if (goldPacks != null) {
            goldPacks.release();
            goldPacks = null;
        }

        if (silverPacks != null) {
            silverPacks.release();
            silverPacks = null;
        }

        if (expRewards != null) {
            expRewards.release();
            expRewards = null;
        }

        if (bonusRewards != null) {
            bonusRewards.release();
            bonusRewards = null;
        }

        if (rankRewards != null) {
            rankRewards.release();
            rankRewards = null;
        }

        // Each slot table is released and its slot cleared before the array itself is dropped.
        // slotCount is set back to 0 once both per-slot arrays are dropped.
        if (slotTables != null) {
            // Both loops take slotCount as their bound, which is why slotCount is zeroed only
            // after them; zeroing it first would skip every per-slot release.
            for (int i = 0; i < slotCount; i++) {
                if (slotTables[i] != null) {
                    slotTables[i].release();
                    slotTables[i] = null;
                }
            }
            slotTables = null;
        }

        if (slotRewards != null) {
            for (int i = 0; i < slotCount; i++) {
                if (slotRewards[i] != null) {
                    slotRewards[i].release();
                    slotRewards[i] = null;
                }
            }
            slotRewards = null;
        }
        slotCount = 0;

        // slotBonus is one table rather than an array, so it is released here without relying on
        // slotCount.
        if (slotBonus != null) {
            slotBonus.release();
            slotBonus = null;
        }

        if (weeklyRewards != null) {
            weeklyRewards.release();
            weeklyRewards = null;
        }

        if (firstCharge != null) {
            firstCharge.release();
            firstCharge = null;
        }
    }

    /**
     * Like the other table getters, it returns the stored reference itself, so every caller sees
     * the same table; after release2 it returns null.
     */
    public static ChargeTable getMembership15() {
        return membership15;
    }

    public static ChargeTable getDiamond() {
        return diamond;
    }

    public static ChargeTable getGoldPacks() {
        return goldPacks;
    }

    public static ChargeTable getSilverPacks() {
        return silverPacks;
    }

    public static ChargeTable getExpRewards() {
        return expRewards;
    }

    /** The EXP pack offered at a player level: one more every 4 levels from 24, inside the table. */
    public static int getExpRewardIndex(int level) {
        // Integer division truncates toward zero, so every level from 21 to 27 gives 0, and lower
        // levels give a negative value that is clamped to 0. Level 30 gives 6 / 4 = 1, and level
        // 100 gives 19, which is clamped to 9. expRewards is dereferenced without a null check, so
        // loadData must have run.
        return Math.max(0, Math.min(expRewards.getCount() - 1, (level - 24) / 4));
    }

    public static ChargeTable getBonusRewards() {
        return bonusRewards;
    }

    public static ChargeTable getRankRewards() {
        return rankRewards;
    }

    /**
     * The array is keyed by SlotOrder.toIndex, so the argument is an order index and a caller
     * holding a slot id must convert it first. Returns null for an index outside 0 to slotCount -
     * 1, which covers every index while slotCount is 0.
     */
    public static ChargeTable getSlotTable(int id) {
        return id >= 0 && id <= slotCount - 1 ? slotTables[id] : null;
    }

    public static ChargeTable getSlotBonus() {
        return slotBonus;
    }

    /**
     * Same order-index key and range check as getSlotTable, applied to slotRewards.
     */
    public static ChargeTable getSlotReward(int id) {
        return id >= 0 && id <= slotCount - 1 ? slotRewards[id] : null;
    }

    public static ChargeTable getWeeklyRewards() {
        return weeklyRewards;
    }

    /**
     * Stage prices by area (StageRules.getRewardStage), in gold. No table lists them: an area
     * costs 1000 gold per area number, a grade bought for the first time that times the grade.
     */
    public static int getPriceType(int area) {
        // Returns 3 whatever the area.
        return 3;
    }

    public static int getBasePrice(int area) {
        // Area 0 costs 1000 and area 2 costs 3000; the int product overflows once area + 1 exceeds
        // 2147483.
        return 1000 * (area + 1);
    }

    public static int getPriceByGrade(int area, int grade) {
        // The grade factor is grade + 1, so grade 0 gives the base price; area 2 at grade 1 gives
        // 3000 * 2 = 6000.
        return getBasePrice(area) * (grade + 1);
    }

    public static ChargeTable getFirstCharge() {
        return firstCharge;
    }

    /**
     * Like every getBase method below, only type 0 has a value; any other type, negatives
     * included, yields 0, so a caller cannot tell an unknown type from a zero value.
     */
    public static int getBaseWeight(int type) {
        switch (type) {
            case 0:
                return 15;
            default:
                return 0;
        }
    }

    /**
     * Type 0 gives 500.
     */
    public static int getBaseCoins(int type) {
        switch (type) {
            case 0:
                return 500;
            default:
                return 0;
        }
    }

    /**
     * Type 0 gives 100.
     */
    public static int getBaseGems(int type) {
        switch (type) {
            case 0:
                return 100;
            default:
                return 0;
        }
    }

    /**
     * Type 0 gives 5.
     */
    public static int getBaseLives(int type) {
        switch (type) {
            case 0:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Type 0 gives 5000.
     */
    public static int getBaseScore(int type) {
        switch (type) {
            case 0:
                return 5000;
            default:
                return 0;
        }
    }

    /**
     * Type 0 gives 7, the same number as getBaseStreak and getBaseLevel, but each method holds its
     * own literal, so changing one leaves the others as they are.
     */
    public static int getBaseDays(int type) {
        switch (type) {
            case 0:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Type 0 gives 7.
     */
    public static int getBaseStreak(int type) {
        switch (type) {
            case 0:
                return 7;
            default:
                return 0;
        }
    }

    /**
     * Type 0 gives 7.
     */
    public static int getBaseLevel(int type) {
        switch (type) {
            case 0:
                return 7;
            default:
                return 0;
        }
    }

}
