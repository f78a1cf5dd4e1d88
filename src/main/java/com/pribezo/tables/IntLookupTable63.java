/*
 * Three-slot int array: zero at index 0, then two rising values.
 */
package com.pribezo.tables;

public final class IntLookupTable63 {

    public static final int table[] = new int[3];

    static {

        table[1] = 155912;
        table[2] = 257097;

    }

}
