/*
 * Fills a sixteen-slot int array at class initialization; index 0 stays zero and indices 1 to 15
 * rise strictly from 365370 to 1931507.
 */
package com.pribezo.tables;

public final class IntLookupTable56 {

    public static final int table[] = new int[16];

    static {

        table[1] = 365370;
        table[2] = 721315;
        table[3] = 871395;
        table[4] = 1083607;
        table[5] = 1298970;
        table[6] = 1406044;
        table[7] = 1525199;
        table[8] = 1740336;
        table[9] = 1793897;
        table[10] = 1828686;
        table[11] = 1858126;
        table[12] = 1883692;
        table[13] = 1916801;
        table[14] = 1927573;
        // Last step is small: 1931507 - 1927573 = 3934.
        table[15] = 1931507;

    }

}
