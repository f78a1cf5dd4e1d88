/*
 * Provides a ten-entry int table set once at class initialization; index 0 stays 0 and indices 1
 * to 9 rise strictly from 29912 to 140367.
 */
package com.pribezo.tables2;

public final class LookupTable13
{
    public static final int[] values;
    
    static {
        (values = new int[10])[1] = 29912;
        LookupTable13.values[2] = 39281;
        LookupTable13.values[3] = 41908;
        LookupTable13.values[4] = 44076;
        LookupTable13.values[5] = 81129;
        LookupTable13.values[6] = 88592;
        LookupTable13.values[7] = 98525;
        LookupTable13.values[8] = 101702;
        LookupTable13.values[9] = 140367;
    }
}
