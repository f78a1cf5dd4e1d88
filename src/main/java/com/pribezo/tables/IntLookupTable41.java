/*
 * Eight-slot int array: index 0 stays zero, indices 1 to 7 rise strictly from 12532 to 82475.
 */
package com.pribezo.tables;

public final class IntLookupTable41 {

    public static final int table[] = new int[8];

    static {

        table[1] = 12532;
        table[2] = 34954;
        table[3] = 46319;
        table[4] = 54256;
        table[5] = 61709;
        table[6] = 74374;
        table[7] = 82475;

    }

}
