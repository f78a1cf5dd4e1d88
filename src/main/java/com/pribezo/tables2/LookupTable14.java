/*
 * Holds a five-entry int table; index 0 stays 0 and indices 1 to 4 rise to 7937.
 */
package com.pribezo.tables2;

public final class LookupTable14
{
    public static final int[] values;
    
    static {
        (values = new int[5])[1] = 2007;
        LookupTable14.values[2] = 4056;
        LookupTable14.values[3] = 6099;
        LookupTable14.values[4] = 7937;
    }
}
