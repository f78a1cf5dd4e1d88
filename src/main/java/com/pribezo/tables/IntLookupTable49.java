/*
 * Ten-slot int array: index 0 stays zero, and indices 1 to 9 rise strictly from 1584 to 13842.
 */
package com.pribezo.tables;

public final class IntLookupTable49 {

    public static final int table[] = new int[10];

    static {

        table[1] = 1584;
        table[2] = 2996;
        table[3] = 4581;
        table[4] = 6130;
        table[5] = 7568;
        table[6] = 9226;
        table[7] = 10794;
        table[8] = 12217;
        table[9] = 13842;

    }

}
