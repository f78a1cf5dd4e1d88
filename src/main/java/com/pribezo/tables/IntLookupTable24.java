/*
 * Ten-slot int array: index 0 stays zero, and indices 1 to 9 rise strictly from 6954 to 74814.
 */
package com.pribezo.tables;

public final class IntLookupTable24 {

    public static final int table[] = new int[10];

    static {

        table[1] = 6954;
        table[2] = 15370;
        table[3] = 24524;
        table[4] = 32657;
        table[5] = 42082;
        table[6] = 49075;
        table[7] = 57524;
        table[8] = 66689;
        table[9] = 74814;

    }

}
