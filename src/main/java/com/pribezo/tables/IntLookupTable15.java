/*
 * Fills a 30-slot int array at class initialization with values rising strictly from 43 at index 1
 * to 1524 at index 29.
 */
package com.pribezo.tables;

public final class IntLookupTable15 {

    /**
     * Slot 0 keeps the default zero; every slot equals the same slot in the other six classes
     * IntLookupTable14 to IntLookupTable20.
     */
    public static final int table[] = new int[30];

    static {

        table[1] = 43;
        table[2] = 88;
        table[3] = 136;
        table[4] = 192;
        table[5] = 240;
        table[6] = 288;
        table[7] = 341;
        table[8] = 370;
        table[9] = 407;
        table[10] = 455;
        table[11] = 508;
        table[12] = 541;
        table[13] = 598;
        table[14] = 661;
        table[15] = 702;
        table[16] = 768;
        table[17] = 823;
        table[18] = 888;
        table[19] = 931;
        table[20] = 1003;
        table[21] = 1064;
        table[22] = 1123;
        table[23] = 1179;
        table[24] = 1216;
        table[25] = 1277;
        table[26] = 1337;
        table[27] = 1408;
        table[28] = 1473;
        table[29] = 1524;

    }

}
