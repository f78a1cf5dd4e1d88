/*
 * Fills a 31-slot int array at class initialization, leaving index 0 zero and giving indices 1 to
 * 30 strictly rising values.
 */
package com.pribezo.tables;

public final class IntLookupTable29 {

    /**
     * Valid indices are 0..30; steps between neighbours vary widely, e.g. table[10] - table[9] =
     * 806921 - 599253 = 207668 against table[26] - table[25] = 9580.
     */
    public static final int table[] = new int[31];

    static {

        table[1] = 109085;
        table[2] = 200206;
        table[3] = 285983;
        table[4] = 301588;
        table[5] = 314757;
        table[6] = 340931;
        table[7] = 430652;
        table[8] = 515802;
        table[9] = 599253;
        table[10] = 806921;
        table[11] = 948396;
        table[12] = 1247441;
        table[13] = 1399734;
        table[14] = 1420535;
        table[15] = 1450559;
        table[16] = 1488254;
        table[17] = 1538861;
        table[18] = 1598099;
        table[19] = 1667285;
        table[20] = 1740148;
        table[21] = 1810242;
        table[22] = 1876547;
        table[23] = 1942538;
        table[24] = 2008660;
        table[25] = 2070500;
        table[26] = 2080080;
        table[27] = 2093847;
        table[28] = 2106623;
        table[29] = 2123172;
        table[30] = 2138693;

    }

}
