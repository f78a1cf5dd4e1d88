/*
 * Holds a three-entry int table: 0, 16083 and 32392.
 */
package com.pribezo.tables2;

public final class LookupTable21
{
    public static final int[] values;
    
    static {
        (values = new int[3])[1] = 16083;
        LookupTable21.values[2] = 32392;
    }
}
