/*
 * Holds an eight-entry int table set once at class initialization; index 0 stays 0 and indices 1
 * to 7 rise strictly to 120625.
 */
package com.pribezo.tables2;

public final class LookupTable18
{
    public static final int[] values;
    
    static {
        (values = new int[8])[1] = 6078;
        LookupTable18.values[2] = 20786;
        LookupTable18.values[3] = 36343;
        LookupTable18.values[4] = 54389;
        LookupTable18.values[5] = 74058;
        LookupTable18.values[6] = 96411;
        LookupTable18.values[7] = 120625;
    }
}
