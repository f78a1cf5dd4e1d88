/*
 * Fills a 30-slot int array once, when the class initializes, with values that rise strictly from
 * index 1 to index 29.
 */
package com.pribezo.tables;

public final class IntLookupTable01 {

    /**
     * Index 0 is never assigned and keeps the default zero; any index outside 0..29 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int table[] = new int[30];

    static {

        table[1] = 2938;
        table[2] = 6044;
        table[3] = 9309;
        table[4] = 12480;
        table[5] = 15908;
        table[6] = 19275;
        table[7] = 22288;
        table[8] = 25244;
        table[9] = 28274;
        table[10] = 31347;
        table[11] = 34199;
        table[12] = 37118;
        table[13] = 40160;
        table[14] = 43005;
        table[15] = 46162;
        table[16] = 49373;
        table[17] = 52458;
        table[18] = 55639;
        table[19] = 59020;
        table[20] = 61877;
        table[21] = 64890;
        table[22] = 68053;
        table[23] = 71102;
        table[24] = 74378;
        table[25] = 77269;
        table[26] = 79842;
        table[27] = 82956;
        table[28] = 86063;
        table[29] = 89193;

    }

}
