/*
 * Holds a two-entry int table: 0 at index 0, 37339 at index 1.
 */
package com.pribezo.tables2;

public final class LookupTable16
{
    public static final int[] values;
    
    static {
        (values = new int[2])[1] = 37339;
    }
}
