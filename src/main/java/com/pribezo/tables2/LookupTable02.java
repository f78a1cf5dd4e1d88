/*
 * Holds a sixteen-entry int table filled once during class initialization, with index 0 left at
 * the default 0 and indices 1 to 15 rising strictly from 470 to 9812.
 */
package com.pribezo.tables2;

public final class LookupTable02
{
    /**
     * Sized one past the last index written, so valid indices run 0 to 15.
     */
    public static final int[] values;
    
    static {
        (values = new int[16])[1] = 470;
        LookupTable02.values[2] = 1009;
        LookupTable02.values[3] = 1649;
        LookupTable02.values[4] = 2100;
        LookupTable02.values[5] = 2711;
        LookupTable02.values[6] = 3282;
        LookupTable02.values[7] = 3874;
        LookupTable02.values[8] = 4311;
        LookupTable02.values[9] = 4953;
        LookupTable02.values[10] = 5626;
        LookupTable02.values[11] = 6246;
        LookupTable02.values[12] = 7410;
        LookupTable02.values[13] = 7992;
        LookupTable02.values[14] = 8674;
        LookupTable02.values[15] = 9812;
    }
}
