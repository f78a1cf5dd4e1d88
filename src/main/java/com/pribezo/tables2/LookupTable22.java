/*
 * Holds an eight-entry int table set once at class initialization; index 0 stays 0 and indices 1
 * to 7 rise strictly from 2736 to 82818.
 */
package com.pribezo.tables2;

public final class LookupTable22
{
    public static final int[] values;
    
    static {
        (values = new int[8])[1] = 2736;
        LookupTable22.values[2] = 36599;
        LookupTable22.values[3] = 72288;
        LookupTable22.values[4] = 75520;
        LookupTable22.values[5] = 78367;
        LookupTable22.values[6] = 80561;
        LookupTable22.values[7] = 82818;
    }
}
