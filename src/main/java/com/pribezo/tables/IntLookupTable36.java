/*
 * Fills a twelve-slot int array; index 0 stays zero and indices 1 to 11 rise strictly from 169 to
 * 11065.
 */
package com.pribezo.tables;

public final class IntLookupTable36 {

    public static final int table[] = new int[12];

    static {

        table[1] = 169;
        table[2] = 864;
        table[3] = 1028;
        table[4] = 1206;
        table[5] = 1561;
        table[6] = 3606;
        table[7] = 3947;
        table[8] = 7585;
        table[9] = 8874;
        table[10] = 9256;
        table[11] = 11065;

    }

}
