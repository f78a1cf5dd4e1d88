/*
 * Fills a twenty-slot int array; index 0 stays zero and indices 1 to 19 rise strictly from 4091 to
 * 112890.
 */
package com.pribezo.tables;

public final class IntLookupTable42 {

    /**
     * Valid indices are 0..19; steps differ, e.g. table[6] - table[5] = 28088 - 18883 = 9205.
     */
    public static final int table[] = new int[20];

    static {

        table[1] = 4091;
        table[2] = 8622;
        table[3] = 12254;
        table[4] = 15158;
        table[5] = 18883;
        table[6] = 28088;
        table[7] = 33772;
        table[8] = 41432;
        table[9] = 48237;
        table[10] = 54250;
        table[11] = 62740;
        table[12] = 66953;
        table[13] = 74418;
        table[14] = 81805;
        table[15] = 91256;
        table[16] = 95057;
        table[17] = 99218;
        table[18] = 104144;
        table[19] = 112890;

    }

}
