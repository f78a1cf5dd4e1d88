/*
 * Two-slot int array: index 0 stays zero, index 1 holds 201611.
 */
package com.pribezo.tables;

public final class IntLookupTable26 {

    public static final int table[] = new int[2];

    static {

        table[1] = 201611;

    }

}
