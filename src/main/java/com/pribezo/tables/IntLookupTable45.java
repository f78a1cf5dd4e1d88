/*
 * Ten-slot int array: index 0 stays zero, and indices 1 to 9 rise strictly from 5165 to 40843.
 */
package com.pribezo.tables;

public final class IntLookupTable45 {

    public static final int table[] = new int[10];

    static {

        table[1] = 5165;
        table[2] = 9384;
        table[3] = 13913;
        table[4] = 18451;
        table[5] = 22414;
        table[6] = 27260;
        table[7] = 32148;
        table[8] = 35909;
        table[9] = 40843;

    }

}
