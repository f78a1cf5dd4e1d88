/*
 * Three-slot int array: zero at index 0, then two rising values.
 */
package com.pribezo.tables;

public final class IntLookupTable61 {

    public static final int table[] = new int[3];

    static {

        table[1] = 93932;
        table[2] = 147641;

    }

}
