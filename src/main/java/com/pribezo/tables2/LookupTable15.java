/*
 * Holds a five-entry int table; index 0 stays 0 and indices 1 to 4 rise to 26562.
 */
package com.pribezo.tables2;

public final class LookupTable15
{
    public static final int[] values;
    
    static {
        (values = new int[5])[1] = 14799;
        LookupTable15.values[2] = 18869;
        LookupTable15.values[3] = 22763;
        LookupTable15.values[4] = 26562;
    }
}
