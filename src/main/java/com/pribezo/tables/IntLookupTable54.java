/*
 * Fills a fifteen-slot int array; index 0 stays zero and indices 1 to 14 rise strictly from 57410
 * to 838778.
 */
package com.pribezo.tables;

public final class IntLookupTable54 {

    public static final int table[] = new int[15];

    static {

        table[1] = 57410;
        table[2] = 113899;
        table[3] = 223932;
        table[4] = 281034;
        table[5] = 328819;
        table[6] = 378256;
        table[7] = 421558;
        table[8] = 449267;
        table[9] = 502853;
        table[10] = 576984;
        table[11] = 637645;
        // Smallest step: 638667 - 637645 = 1022.
        table[12] = 638667;
        table[13] = 720846;
        table[14] = 838778;

    }

}
