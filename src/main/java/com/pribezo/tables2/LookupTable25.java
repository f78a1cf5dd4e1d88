/*
 * Holds a two-entry int table: 0 at index 0, 1718 at index 1.
 */
package com.pribezo.tables2;

public final class LookupTable25
{
    public static final int[] values;
    
    static {
        (values = new int[2])[1] = 1718;
    }
}
