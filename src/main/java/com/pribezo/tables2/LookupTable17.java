/*
 * Holds an eight-entry int table set once at class initialization; index 0 stays 0 and indices 1
 * to 7 rise strictly to 302331.
 */
package com.pribezo.tables2;

public final class LookupTable17
{
    public static final int[] values;
    
    static {
        (values = new int[8])[1] = 42339;
        LookupTable17.values[2] = 88177;
        LookupTable17.values[3] = 131490;
        LookupTable17.values[4] = 174257;
        LookupTable17.values[5] = 217698;
        LookupTable17.values[6] = 259818;
        LookupTable17.values[7] = 302331;
    }
}
