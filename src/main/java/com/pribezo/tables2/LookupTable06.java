/*
 * Provides a nine-entry int table set once at class initialization; index 0 stays 0 and indices 1
 * to 8 rise strictly to 2150.
 */
package com.pribezo.tables2;

public final class LookupTable06
{
    public static final int[] values;
    
    static {
        (values = new int[9])[1] = 354;
        LookupTable06.values[2] = 705;
        LookupTable06.values[3] = 1066;
        LookupTable06.values[4] = 1421;
        LookupTable06.values[5] = 1594;
        LookupTable06.values[6] = 1777;
        LookupTable06.values[7] = 1960;
        LookupTable06.values[8] = 2150;
    }
}
