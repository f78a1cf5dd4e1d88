/*
 * Supplies a sixteen-entry int table built once when the class initializes; index 0 is never
 * assigned and so reads 0, while indices 1 to 15 rise strictly from 254 to 5203.
 */
package com.pribezo.tables2;

public final class LookupTable03
{
    public static final int[] values;
    
    static {
        (values = new int[16])[1] = 254;
        LookupTable03.values[2] = 516;
        LookupTable03.values[3] = 846;
        LookupTable03.values[4] = 1041;
        LookupTable03.values[5] = 1376;
        LookupTable03.values[6] = 1657;
        LookupTable03.values[7] = 1960;
        LookupTable03.values[8] = 2146;
        LookupTable03.values[9] = 2448;
        LookupTable03.values[10] = 2783;
        LookupTable03.values[11] = 3076;
        LookupTable03.values[12] = 3774;
        LookupTable03.values[13] = 4106;
        LookupTable03.values[14] = 4486;
        LookupTable03.values[15] = 5203;
    }
}
