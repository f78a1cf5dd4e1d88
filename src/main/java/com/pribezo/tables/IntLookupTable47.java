/*
 * Eleven-slot int array: index 0 stays zero, and indices 1 to 10 rise strictly from 593 to 6829.
 */
package com.pribezo.tables;

public final class IntLookupTable47 {

    public static final int table[] = new int[11];

    static {

        table[1] = 593;
        table[2] = 949;
        table[3] = 1729;
        table[4] = 2513;
        table[5] = 3091;
        table[6] = 3790;
        table[7] = 4554;
        table[8] = 5213;
        table[9] = 6067;
        table[10] = 6829;

    }

}
