/*
 * Six-slot int array: zero at index 0, then five values rising to 29595.
 */
package com.pribezo.tables;

public final class IntLookupTable39 {

    public static final int table[] = new int[6];

    static {

        table[1] = 11490;
        table[2] = 18334;
        table[3] = 21344;
        table[4] = 25126;
        table[5] = 29595;

    }

}
