/*
 * Holds a six-entry int table; index 0 stays 0 and indices 1 to 5 rise strictly to 14043.
 */
package com.pribezo.tables2;

public final class LookupTable20
{
    public static final int[] values;
    
    static {
        (values = new int[6])[1] = 1683;
        LookupTable20.values[2] = 3893;
        LookupTable20.values[3] = 5015;
        LookupTable20.values[4] = 12725;
        LookupTable20.values[5] = 14043;
    }
}
