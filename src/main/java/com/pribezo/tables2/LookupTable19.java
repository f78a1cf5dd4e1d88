/*
 * Holds an eight-entry int table set once at class initialization; index 0 stays 0 and indices 1
 * to 7 rise strictly to 190187.
 */
package com.pribezo.tables2;

public final class LookupTable19
{
    public static final int[] values;
    
    static {
        (values = new int[8])[1] = 28398;
        LookupTable19.values[2] = 57693;
        LookupTable19.values[3] = 85430;
        LookupTable19.values[4] = 111546;
        LookupTable19.values[5] = 138176;
        LookupTable19.values[6] = 163790;
        LookupTable19.values[7] = 190187;
    }
}
