/*
 * Holds a twelve-entry int table set once at class initialization; index 0 stays 0 and indices 1
 * to 11 rise strictly from 136 to 100303.
 */
package com.pribezo.tables2;

public final class LookupTable28
{
    public static final int[] values;
    
    static {
        (values = new int[12])[1] = 136;
        // 272 is exactly twice values[1].
        LookupTable28.values[2] = 272;
        LookupTable28.values[3] = 1394;
        LookupTable28.values[4] = 2744;
        LookupTable28.values[5] = 10454;
        LookupTable28.values[6] = 20082;
        LookupTable28.values[7] = 88460;
        LookupTable28.values[8] = 89717;
        LookupTable28.values[9] = 94183;
        LookupTable28.values[10] = 95924;
        LookupTable28.values[11] = 100303;
    }
}
