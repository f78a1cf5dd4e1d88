/*
 * Ten-slot int array: index 0 stays zero, and indices 1 to 9 rise strictly from 819 to 7761.
 */
package com.pribezo.tables;

public final class IntLookupTable46 {

    public static final int table[] = new int[10];

    static {

        table[1] = 819;
        table[2] = 1281;
        table[3] = 2240;
        table[4] = 3224;
        table[5] = 4028;
        table[6] = 4989;
        table[7] = 5929;
        table[8] = 6764;
        table[9] = 7761;

    }

}
