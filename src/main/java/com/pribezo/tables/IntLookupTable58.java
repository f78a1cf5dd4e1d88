/*
 * Three-slot int array: zero at index 0, then two rising values.
 */
package com.pribezo.tables;

public final class IntLookupTable58 {

    public static final int table[] = new int[3];

    static {

        table[1] = 134882;
        table[2] = 292826;

    }

}
