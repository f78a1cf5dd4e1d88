/*
 * Fills an eighteen-slot int array at class initialization; index 0 stays zero and indices 1 to 17
 * rise strictly from 44120 to 1052619.
 */
package com.pribezo.tables;

public final class IntLookupTable53 {

    public static final int table[] = new int[18];

    static {

        table[1] = 44120;
        table[2] = 100878;
        table[3] = 153769;
        table[4] = 208834;
        table[5] = 264083;
        table[6] = 321937;
        table[7] = 338647;
        table[8] = 393058;
        table[9] = 453018;
        table[10] = 506604;
        table[11] = 555116;
        table[12] = 609923;
        table[13] = 645994;
        table[14] = 671167;
        // Largest step here: 903576 - 671167 = 232409.
        table[15] = 903576;
        table[16] = 954823;
        table[17] = 1052619;

    }

}
