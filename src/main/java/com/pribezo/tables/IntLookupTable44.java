/*
 * Ten-slot int array: index 0 stays zero, and indices 1 to 9 rise strictly from 1734 to 13537.
 */
package com.pribezo.tables;

public final class IntLookupTable44 {

    public static final int table[] = new int[10];

    static {

        table[1] = 1734;
        table[2] = 2301;
        table[3] = 3918;
        table[4] = 5552;
        table[5] = 6645;
        table[6] = 8295;
        table[7] = 10165;
        table[8] = 11440;
        table[9] = 13537;

    }

}
