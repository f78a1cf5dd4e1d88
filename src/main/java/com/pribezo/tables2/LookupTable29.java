/*
 * Holds a three-entry int table: 0, 23753 and 24668.
 */
package com.pribezo.tables2;

public final class LookupTable29
{
    public static final int[] values;
    
    static {
        (values = new int[3])[1] = 23753;
        LookupTable29.values[2] = 24668;
    }
}
