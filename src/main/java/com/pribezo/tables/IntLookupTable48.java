/*
 * Ten-slot int array: index 0 stays zero, and indices 1 to 9 rise strictly from 3750 to 38741.
 */
package com.pribezo.tables;

public final class IntLookupTable48 {

    public static final int table[] = new int[10];

    static {

        table[1] = 3750;
        table[2] = 8207;
        table[3] = 12867;
        table[4] = 17426;
        table[5] = 21717;
        table[6] = 25635;
        table[7] = 29762;
        table[8] = 33959;
        table[9] = 38741;

    }

}
