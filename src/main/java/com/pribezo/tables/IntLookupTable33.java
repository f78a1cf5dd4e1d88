/*
 * Six-slot int array: index 0 zero, indices 1 to 5 rising from 86563 to 528934.
 */
package com.pribezo.tables;

public final class IntLookupTable33 {

    public static final int table[] = new int[6];

    static {

        table[1] = 86563;
        table[2] = 172603;
        table[3] = 233603;
        table[4] = 371993;
        table[5] = 528934;

    }

}
